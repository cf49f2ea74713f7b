package com.galralix.ane.android.permission;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The permission extension's initializer, which the AIR runtime loads; it keeps the one context so
 * PermissionActivity can send its result as a status event.
 */
public class PermissionExtension implements FREExtension {

	/**
	 * Replaced by each createContext call and cleared by the context's dispose. PermissionActivity
	 * reaches it through this static field.
	 */
	public static PermissionExtensionContext context;

	@Override
	public FREContext createContext(String type) {
		context = new PermissionExtensionContext();
		return context;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

	/**
	 * Does nothing once the context is disposed.
	 */
	public static void dispatchStatusEventAsync(String code, String level) {
		if (context != null) {
			context.dispatchStatusEventAsync(code, level);
		}
	}
}
