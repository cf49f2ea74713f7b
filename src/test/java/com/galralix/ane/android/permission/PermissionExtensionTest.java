/*
 * Drives the permission extension through AirHost on a Robolectric activity, and each test loads a
 * fresh context. Tests call functions by name and read the status events logged since the last
 * look. A request is followed into the PermissionActivity it started, and that activity's result
 * callback is invoked by hand with chosen grant codes. One test lowers the reported SDK level to
 * reach the path that never starts an activity.
 */
package com.galralix.ane.android.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.galralix.ane.AirHost.events;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.AirHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionExtensionTest {
	private Activity activity;
	private FREContext context;

	@Before
	public void load() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = AirHost.load(new PermissionExtension(), activity);
	}

	private FREObject call(String name, FREObject... args) {
		return context.getFunctions().get(name).call(context, args);
	}

	/** Requests the permissions and builds the PermissionActivity that the request started. */
	private PermissionActivity request(String... permissions) {
		FREObject[] items = new FREObject[permissions.length];
		for (int i = 0; i < permissions.length; i++) {
			items[i] = FREObject.newObject(permissions[i]);
		}
		// requestPermissions returns null and starts an activity. Its permissions extra must equal
		// the passed array in order, null entries included.
		assertNull(call("requestPermissions", FREArray.newArray(items)));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertArrayEquals(permissions, started.getStringArrayExtra("permissions"));
		PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
		// Building the activity runs onCreate, which passes the same array to the system request
		// that the shadow records.
		assertArrayEquals(permissions, shadowOf(dialog).getLastRequestedPermission().requestedPermissions);
		return dialog;
	}

	@Test
	public void checkPermissionAnswersWhetherTheAppHoldsIt() {
		assertFalse(call("checkPermission", FREObject.newObject(CAMERA)).getAsBool());
		shadowOf(activity.getApplication()).grantPermissions(CAMERA);
		assertTrue(call("checkPermission", FREObject.newObject(CAMERA)).getAsBool());
		// With no argument the function answers null rather than a boolean.
		assertNull(call("checkPermission"));
	}

	@Test
	public void requestPermissionsReportsEachOutcome() {
		PermissionActivity dialog = request(CAMERA, RECORD_AUDIO);
		// Grant codes pair with permissions by index, so CAMERA maps to true and RECORD_AUDIO to
		// false in the JSON.
		dialog.onRequestPermissionsResult(1, new String[] {CAMERA, RECORD_AUDIO},
				new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
		// events() clears the log as it reads it, so only this result is seen.
		assertEquals(Arrays.asList("onRequestPermissionsResult {\"" + CAMERA + "\":true,\"" + RECORD_AUDIO + "\":false}"),
				events());
		// The activity finishes itself right after dispatching the result.
		assertTrue(dialog.isFinishing());
	}

	@Test
	public void requestPermissionsLeavesANullEntryOut() {
		PermissionActivity dialog = request(null, CAMERA);
		// The null slot's code is ignored along with it, leaving CAMERA:true as the only key.
		dialog.onRequestPermissionsResult(1, new String[] {null, CAMERA},
				new int[] {PERMISSION_DENIED, PERMISSION_GRANTED});
		assertEquals(Arrays.asList("onRequestPermissionsResult {\"" + CAMERA + "\":true}"), events());
	}

	@Test
	public void belowAndroid6ChecksAnswerTrueAndRequestsAnswerAtOnce() {
		// Setting SDK_INT to LOLLIPOP_MR1 makes both functions take their pre-runtime-permission
		// path.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
		assertTrue(call("checkPermission", FREObject.newObject(CAMERA)).getAsBool());
		assertNull(call("requestPermissions", FREArray.newArray(FREObject.newObject(CAMERA))));
		// No activity is started, and the result is dispatched at once with a null level, which
		// the log shows as the word null.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(Arrays.asList("onRequestPermissionsResult null"), events());
	}
}
