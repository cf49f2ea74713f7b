/*
 * Reports whether the permission named in the first argument is granted, as a boolean object;
 * below Android 6.0 it reports true without checking.
 */
package com.galralix.ane.android.permission.functions;

import android.content.pm.PackageManager;
import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

public class CheckPermissionFunction extends BaseFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		FREObject result = null;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				result = FREObject.newObject(true);
			} else {
				String permission = getStringFromFREObject(args[0]);
				int check = context.getActivity().checkSelfPermission(permission);
				result = FREObject.newObject(check == PackageManager.PERMISSION_GRANTED);
			}
		} catch (Exception e) {
		}
		// Null is returned when reading the argument or the check throws.
		return result;
	}
}
