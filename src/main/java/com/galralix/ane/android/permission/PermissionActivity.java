package com.galralix.ane.android.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the system for the permissions in the "permissions" extra and sends the answer as the
 * status event onRequestPermissionsResult: a JSON object giving each permission true when granted.
 */
public class PermissionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The request code 1 is never checked when the answer comes back, so every result this
		// activity receives is reported.
		requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		JSONObject result = new JSONObject();
		try {
			for (int i = 0; i < permissions.length; i++) {
				// Null slots of the request are left out.
				if (permissions[i] != null) {
					// grantResults is read by the same index as permissions, so each answer must
					// sit at its permission's position.
					result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
				}
			}
		} catch (JSONException e) {
		}
		PermissionExtension.dispatchStatusEventAsync("onRequestPermissionsResult", result.toString());
		finish();
		// Zero for both turns off the closing animation of this finished activity.
		overridePendingTransition(0, 0);
	}
}
