/*
 * Supplies the permission extension's two functions under the names ActionScript calls them by.
 * Disposal clears the static context, so later results from PermissionActivity are dropped.
 */
package com.galralix.ane.android.permission;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.galralix.ane.android.permission.functions.CheckPermissionFunction;
import com.galralix.ane.android.permission.functions.RequestPermissionsFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * AIR extension context that registers the permission functions for the ActionScript side.
 */
public class PermissionExtensionContext extends FREContext {

	@Override
	public void dispose() {
		// PermissionExtension.dispatchStatusEventAsync checks this field for null, so clearing it
		// turns every later status event into a no-op.
		PermissionExtension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("checkPermission", new CheckPermissionFunction());
		functionMap.put("requestPermissions", new RequestPermissionsFunction());
		return functionMap;
	}
}
