package com.galralix.ane.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GDTExtensionTest {
	private Activity activity;
	private FREContext context;

	@Before
	public void load() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREExtension extension = new GDTExtension();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
	}

	private FREObject call(String name, FREObject... args) {
		FREObject result = context.getFunctions().get(name).call(context, args);
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/** The status events since the last look, as "code level". */
	private static List<String> events() {
		List<String> events = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatusEvent")) {
			events.add(item.msg);
		}
		ShadowLog.clear();
		return events;
	}

	private void setKeys(String interstitial, String reward) {
		call("GDTSetKey", FREObject.newObject("app"), FREObject.newObject("banner"),
				FREObject.newObject(interstitial), FREObject.newObject(reward), FREObject.newObject("splash"));
	}

	@Test
	public void setKeyStoresTheIdsInOrder() {
		setKeys("interstitial", "reward");
		assertEquals(Arrays.asList("app", "banner", "interstitial", "reward"),
				Arrays.asList(GDTExtension.context.getAppID(), GDTExtension.context.getBannerID(),
						GDTExtension.context.getInterstitalID(), GDTExtension.context.getRewardID()));
		assertEquals(Arrays.asList("setkey =="), events());
	}
}
