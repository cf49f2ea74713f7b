package com.galralix.ane;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.galralix.ane.android.permission.PermissionActivity;
import com.galralix.ane.android.permission.PermissionExtension;
import com.galralix.ane.gdt.GDTExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The AIR runtime's part, played on Robolectric: loads both extensions, calls their functions by
 * name as ActionScript would and prints every return value and status event. Run it with
 * mvn test -Dtest=AirHost.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHost {
	private FREContext context;

	@Test
	public void run() {
		// Sends Robolectric's log, including the StatusEvent lines, to standard output.
		ShadowLog.stream = System.out;
		// setup() takes the activity through create, start and resume, so its content view exists
		// for the banner.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		context = load(new GDTExtension(), activity);
		// The order is app, banner, interstitial, reward, splash, as GDTExtensionTest checks.
		call("GDTSetKey", FREObject.newObject("app"), FREObject.newObject("banner"),
				FREObject.newObject("interstitial"), FREObject.newObject("reward"), FREObject.newObject("splash"));
		call("initGDT");
		// The third value becomes the banner width. Anchor 4 puts the banner at the bottom,
		// centred horizontally.
		call("GDTShowBanner", FREObject.newObject(0), FREObject.newObject(0), FREObject.newObject(640),
				FREObject.newObject(100), FREObject.newObject(4));
		call("GDTCacheInterstitial");
		call("GDTShowInterstitial");
		call("GDTIsInterstitialReady");
		call("GDTCacheRewardVideo");
		call("GDTIsRewardVideoReady");
		call("GDTShowRewardVideo");
		call("GDTHideBanner");
		// Disposing nulls GDTExtension.context, so only the permission extension reports from here
		// on.
		context.dispose();

		context = load(new PermissionExtension(), activity);
		call("checkPermission", FREObject.newObject(Manifest.permission.CAMERA));
		call("requestPermissions", FREArray.newArray(FREObject.newObject(Manifest.permission.CAMERA),
				FREObject.newObject(Manifest.permission.RECORD_AUDIO)));
		// The system's dialog: the camera is granted, the microphone refused.
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Building it with the started intent runs onCreate, which makes the permission request.
		PermissionActivity dialog = Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
		String[] asked = shadowOf(dialog).getLastRequestedPermission().requestedPermissions;
		System.out.println("system asked for " + String.join(", ", asked));
		// Robolectric shows no dialog, so the answer is handed in directly. The results pair with
		// asked by index.
		dialog.onRequestPermissionsResult(1, asked,
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
	}

	/** Loads an extension as the AIR runtime does, with the activity handed to its context. */
	public static FREContext load(FREExtension extension, Activity activity) {
		extension.initialize();
		FREContext context = extension.createContext("");
		// The activity is set before any function is called.
		context.setActivity(activity);
		return context;
	}

	/** The status events since the last look, as "code level". */
	public static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatusEvent")) {
			events.add(item.msg);
		}
		// The whole log is cleared, so the next look sees only newer events.
		ShadowLog.clear();
		return events;
	}

	private void call(String name, FREObject... args) {
		FREObject result = context.getFunctions().get(name).call(context, args);
		// Runs the tasks posted to the main looper, so the SDK's later answers are logged before
		// the return value is printed.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(name + " returned " + (result == null ? "null" : result.getAsBool()));
	}
}
