/*
 * On Android 6.0 and later, reads permission names from the first argument's array and starts
 * PermissionActivity with them; on older versions it dispatches an onRequestPermissionsResult
 * status event carrying "null" instead.
 */
package com.galralix.ane.android.permission.functions;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.android.permission.PermissionActivity;
import com.galralix.ane.android.permission.PermissionExtension;

public class RequestPermissionsFunction extends BaseFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Activity act = context.getActivity();
				act.overridePendingTransition(0, 0);
				FREArray arr = (FREArray) args[0];
				int len = (int) arr.getLength();
				String[] permissions = new String[len];
				for (int i = 0; i < len; i++) {
					String item = arr.getObjectAt(i).getAsString();
					// A null entry leaves its slot null, so indexes still match the input array.
					if (item != null) {
						permissions[i] = item;
					}
				}
				Intent intent = new Intent(act, PermissionActivity.class);
				intent.putExtra("permissions", permissions);
				act.startActivity(intent);
				// Passing 0, 0 suppresses the enter and exit animations of the activity switch.
				act.overridePendingTransition(0, 0);
			} else {
				// Runtime permissions do not exist before Android 6.0
				PermissionExtension.dispatchStatusEventAsync("onRequestPermissionsResult", "null");
			}
		} catch (Exception e) {
		}
		// Returns null in every case, including when any step throws.
		return null;
	}
}
