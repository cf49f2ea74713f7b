/*
 * Exercises the ad extension through AirHost, and each test loads a fresh context on a Robolectric
 * activity. After each function call the main looper is idled, so the ad objects' posted answers
 * arrive before events are read. The tests pin down the order of status events and how banners are
 * placed by an anchor number and replaced. They also show that interstitial and reward calls do
 * nothing before initGDT, and when an interstitial or reward video is loaded again.
 */
package com.galralix.ane.gdt;

import static com.galralix.ane.AirHost.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.AirHost;
import com.galralix.ane.gdt.functions.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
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
		context = AirHost.load(new GDTExtension(), activity);
	}

	private FREObject call(String name, FREObject... args) {
		FREObject result = context.getFunctions().get(name).call(context, args);
		// Ad answers are posted to the main looper; idling runs them so their status events are
		// logged before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
		return result;
	}

	/**
	 * Only the interstitial and reward IDs vary between tests; an empty one makes that ad's load
	 * fail with code 4001.
	 */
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
		// Setting the keys logs the single event setkey ==.
		assertEquals(Arrays.asList("setkey =="), events());
	}

	@Test
	public void initGDTCreatesTheControllers() {
		setKeys("interstitial", "reward");
		// Discards the setkey event so only later events are compared.
		events();
		call("GDTCacheInterstitial");
		call("GDTCacheRewardVideo");
		// Before initGDT the cache calls send no events, since no controllers exist yet.
		assertEquals(Arrays.asList(), events());
		call("initGDT");
		call("GDTCacheInterstitial");
		call("GDTCacheRewardVideo");
		assertEquals(Arrays.asList("onInterstitialReceive onInterstitialReceive", "onVideoCached onVideoCached"),
				events());
	}

	/** The banner holders in the activity's content. */
	private List<BannerView> banners() {
		// Banner holders sit directly in the content view, so only its direct children are
		// scanned.
		ViewGroup content = activity.findViewById(android.R.id.content);
		List<BannerView> banners = new ArrayList<BannerView>();
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof BannerView) {
				banners.add((BannerView) content.getChildAt(i));
			}
		}
		return banners;
	}

	/** The one ad view's layout params, in the one holder. */
	private RelativeLayout.LayoutParams bannerParams() {
		// Exactly one holder with one ad view, so showing again must have removed the old holder.
		assertEquals(1, banners().size());
		BannerView holder = banners().get(0);
		assertEquals(1, holder.getChildCount());
		return (RelativeLayout.LayoutParams) holder.getChildAt(0).getLayoutParams();
	}

	@Test
	public void showBannerPlacesItByAnchorAndHideRemovesIt() {
		setKeys("interstitial", "reward");
		events();
		call("GDTShowBanner", FREObject.newObject(0), FREObject.newObject(0), FREObject.newObject(640),
				FREObject.newObject(100), FREObject.newObject(4));
		RelativeLayout.LayoutParams params = bannerParams();
		// Anchor 4 gives a 640-wide view at the parent's bottom, centred horizontally, and the
		// showbanner event echoes the anchor as ==4.
		assertEquals(640, params.width);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(Arrays.asList("showbanner ==4", "onBannerReceive onBannerReceive"), events());
		call("GDTHideBanner");
		assertEquals(0, banners().size());
	}

	@Test
	public void showBannerReplacesTheBannerAndKeepsDefaults() {
		setKeys("interstitial", "reward");
		call("GDTShowBanner", FREObject.newObject(0), FREObject.newObject(0), FREObject.newObject(640),
				FREObject.newObject(100), FREObject.newObject(9));
		RelativeLayout.LayoutParams params = bannerParams();
		// Anchor 9 puts the view at the top without horizontal centring.
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(0, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
		events();
		// With no arguments the defaults apply, width 468 and anchor 1 (top and centred), and the
		// previous holder is replaced.
		call("GDTShowBanner");
		params = bannerParams();
		assertEquals(468, params.width);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
		assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(Arrays.asList("showbanner ==1", "onBannerReceive onBannerReceive"), events());
	}

	@Test
	public void interstitialIsCachedAndShown() {
		setKeys("interstitial", "reward");
		call("initGDT");
		events();
		call("GDTCacheInterstitial");
		// After the receive event the interstitial reports itself ready.
		assertTrue(call("GDTIsInterstitialReady").getAsBool());
		assertEquals(Arrays.asList("onInterstitialReceive onInterstitialReceive"), events());
		call("GDTShowInterstitial");
		assertEquals(Arrays.asList("onInterstitialOpened onInterstitialOpened",
				"onInterstitialExposure onInterstitialExposure"), events());
	}

	@Test
	public void interstitialLoadsWhenNoneAndIsRebuiltForANewId() {
		setKeys("interstitial", "reward");
		call("initGDT");
		events();
		// Showing with nothing cached loads an ad instead, so only the receive event appears.
		call("GDTShowInterstitial");
		assertEquals(Arrays.asList("onInterstitialReceive onInterstitialReceive"), events());
		call("GDTShowInterstitial");
		// Closing the shown ad directly, then idling, leaves it not ready.
		GDTExtension.context.interstitial.close();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(call("GDTIsInterstitialReady").getAsBool());
		events();
		call("GDTCacheInterstitial");
		// Emptying the interstitial ID makes the next cache build a new ad for that ID, which
		// fails with 4001. The cache made before the change still received.
		setKeys("", "reward");
		call("GDTCacheInterstitial");
		assertEquals(Arrays.asList("onInterstitialReceive onInterstitialReceive", "setkey ==",
				"onInterstitialFailedReceive 4001"), events());
	}

	/**
	 * One full play of a reward video, in the order its listener is called.
	 */
	private static final List<String> PLAYED = Arrays.asList("onVideoShow onVideoShow",
			"onVideoExposure onVideoExposure", "onVideoRewarded onVideoRewarded",
			"onVideoComplete onVideoComplete", "onVideoClosed onVideoClosed");

	/** The events of a load followed by one play. */
	private static List<String> loadedAndPlayed() {
		List<String> events = new ArrayList<String>(PLAYED);
		// A load's cached event comes before the play's events.
		events.add(0, "onVideoCached onVideoCached");
		return events;
	}

	@Test
	public void rewardVideoIsCachedAndShown() {
		setKeys("interstitial", "reward");
		call("initGDT");
		events();
		call("GDTCacheRewardVideo");
		assertTrue(call("GDTIsRewardVideoReady").getAsBool());
		assertEquals(Arrays.asList("onVideoCached onVideoCached"), events());
		call("GDTShowRewardVideo");
		assertEquals(PLAYED, events());
	}

	@Test
	public void rewardVideoIsLoadedAnewWhenMissingShownOrExpiring() {
		setKeys("interstitial", "reward");
		call("initGDT");
		events();
		call("GDTShowRewardVideo");
		// Showing with nothing loaded loads first and then plays.
		assertEquals(loadedAndPlayed(), events());
		call("GDTShowRewardVideo");
		// A video that has been shown counts as used, so the next show loads again.
		assertEquals(loadedAndPlayed(), events());
		// Caching a fresh video and discarding its event sets up the expiry case below.
		call("GDTCacheRewardVideo");
		events();
		// The video expires 30 minutes after loading; within a second of that it is not shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30).minusSeconds(1));
		call("GDTShowRewardVideo");
		assertEquals(loadedAndPlayed(), events());
	}

	@Test
	public void cacheCallsReportTheErrorCodeWithoutKeys() {
		call("initGDT");
		call("GDTCacheInterstitial");
		call("GDTCacheRewardVideo");
		// Without GDTSetKey the IDs are unset, so both loads fail and report 4001 as the event
		// level.
		assertEquals(Arrays.asList("onInterstitialFailedReceive 4001", "onVideoLoadFail 4001"), events());
	}

	@Test
	public void showSplashAnswersNull() {
		// GDTShowSplash answers null; no event is checked.
		assertNull(call("GDTShowSplash"));
	}

	@Test
	public void disposeClearsTheContext() {
		// Disposal nulls the static context, so later dispatches through GDTExtension are dropped.
		context.dispose();
		assertNull(GDTExtension.context);
	}
}
