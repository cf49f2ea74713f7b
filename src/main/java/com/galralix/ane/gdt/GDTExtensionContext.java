/*
 * Serves as the native side of an Adobe AIR extension context for an ad SDK: it maps ActionScript
 * function names to FREFunction handlers, keeps the ad unit IDs given through setAdsID, and owns
 * the banner view and the interstitial and reward video controllers. The controllers and
 * BannerView read the IDs and activity back through GDTExtension.context, so IDs should be set
 * before any ad is cached or shown. The interstitial and reward handlers do nothing, and their
 * ready checks answer false, until createADControl has built the controllers. Results mostly reach
 * ActionScript as status events rather than return values.
 */
package com.galralix.ane.gdt;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.galralix.ane.gdt.functions.BannerView;
import com.galralix.ane.gdt.functions.InitFunction;
import com.galralix.ane.gdt.functions.InterstitialADControl;
import com.galralix.ane.gdt.functions.RewardVideoADControl;
import com.galralix.ane.gdt.functions.SetKeyFunction;

import java.util.HashMap;
import java.util.Map;

public class GDTExtensionContext extends FREContext {
	

	private String appID;

	private String bannerID;
	private String interstitialID;
	private String rewardID;

	/**
	 * Current banner container, replaced on every show and cleared on hide; null when no banner is
	 * on screen.
	 */
	private BannerView banner = null;
	public InterstitialADControl interstitial = null;
	public RewardVideoADControl rewardVideo = null;


	@Override
	public void dispose() {

		// Clears the shared static reference that the ad classes use to reach the IDs and the
		// activity.
		GDTExtension.context = null;
	}

	@Override
	public Map<String, FREFunction> getFunctions() {

		// A new map is built on each call; the keys are the names ActionScript uses to call into
		// the native side.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		functionMap.put("initGDT", new InitFunction());
		functionMap.put("GDTSetKey", new SetKeyFunction());
		
		functionMap.put("GDTShowBanner", showBanner);
		functionMap.put("GDTHideBanner", hideBanner);
		functionMap.put("GDTCacheInterstitial", cacheInterstitial);
		functionMap.put("GDTShowInterstitial", showInterstitial);
		functionMap.put("GDTIsInterstitialReady", isInterstitialReady);
		functionMap.put("GDTShowSplash", showSplash);
		functionMap.put("GDTCacheRewardVideo", cacheRewardVideo);
		functionMap.put("GDTShowRewardVideo", showRewardVideo);
		functionMap.put("GDTIsRewardVideoReady", isRewardVideoReady);

		
		return functionMap;
	}
	
	/**
	 * Builds each controller only once, so repeated calls keep any ad that is already cached.
	 */
	public void createADControl()
	{
		if (interstitial==null)
		{
			interstitial = new InterstitialADControl();
		}
		if (rewardVideo==null)
		{
			rewardVideo = new RewardVideoADControl();
		}
	}


	private FREFunction showBanner = new FREFunction() {

		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// Defaults apply to any argument that cannot be read, and reading stops at the first
			// failure: with only three arguments, w comes from args[2] while h stays 60 and anchor
			// stays 1.
			int w = 468;
			int h = 60;
			int anchor = 1;
			try {
				// x and y are read but not used
				args[0].getAsInt();
				args[1].getAsInt();

				w = args[2].getAsInt();

				h = args[3].getAsInt();

				anchor = args[4].getAsInt();

				
			} catch (Exception e) {
			}
			
			// An existing banner is always torn down first, so the null check below always passes
			// and each call shows a fresh banner.
			if(banner != null){
				banner.closeBanner();

				ViewGroup bannerParent = (ViewGroup) banner.getParent();
				if (bannerParent != null && bannerParent instanceof ViewGroup) {
					bannerParent.removeView(banner);
				}
				banner = null;
			}

			if (banner == null) {
				banner = new BannerView(
						context.getActivity().getApplicationContext());

				// The container fills the content area; the ad itself is positioned inside it by
				// the anchor rules in setBannerParms.
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
				
				context.getActivity().addContentView(banner,
						layoutParams);
				// Parameters must be set before refreshBanner, which adds the ad view using them.
				banner.setBannerParms(w, h, anchor);
				banner.refreshBanner();
			}
			
			
			// The payload carries the anchor, for example "==4" for bottom centre.
			GDTExtension.dispatchStatusEventAsync("showbanner", "=="+anchor);
			return null;
		}
	};
	

	private FREFunction hideBanner = new FREFunction() {

		@Override
		public FREObject call(FREContext context, FREObject[] args) {

			// Same teardown as in showBanner; with no banner this does nothing.
			if(banner != null){
				banner.closeBanner();

				ViewGroup bannerParent = (ViewGroup) banner.getParent();
				if (bannerParent != null && bannerParent instanceof ViewGroup) {
					bannerParent.removeView(banner);
				}
				banner = null;
			}
			
			return null;
		}
	};

	
	private FREFunction cacheInterstitial = new FREFunction() {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			
			if (interstitial != null)
				interstitial.cacheAD();
			return null;
		}
	};


	private FREFunction showInterstitial = new FREFunction() {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			if (interstitial != null)
				interstitial.showAD();
			return null;
		}
	};

	private FREFunction isInterstitialReady = new FREFunction() {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {

			// Reports false when the controller has not been created, and returns null instead of
			// a Boolean if the FREObject cannot be built.
			boolean ret = false;
			if (interstitial != null)
				ret = interstitial.isReady();
			FREObject freObj = null;
			try {
				freObj = FREObject.newObject(ret);
			} catch (Exception e) {
			}
			return freObj;
		}
	};
	
	private FREFunction showSplash = new FREFunction() {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			return null;
		}
	};

	private FREFunction cacheRewardVideo = new FREFunction() {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			
			if (rewardVideo != null)
				rewardVideo.cacheAD();
			return null;
		}
	};

	
	private FREFunction showRewardVideo = new FREFunction() {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			if (rewardVideo != null)
				rewardVideo.showAD();
			return null;
		}
	};

	private FREFunction isRewardVideoReady = new FREFunction() {
		@Override
		public FREObject call(FREContext context, FREObject[] args) {

			boolean ret = false;
			if (rewardVideo != null)
				ret = rewardVideo.isReady();
			FREObject freObj = null;
			try {
				freObj = FREObject.newObject(ret);
			} catch (Exception e) {
			}
			
			return freObj;
		}
	};
	
	
	public String getAppID() {
		return appID;
	}

	public String getBannerID() {
		return bannerID;
	}
	public String getInterstitalID(){
		return interstitialID;
	}
	public String getRewardID(){
		return rewardID;
	}
	

	
	
	/**
	 * Stores the IDs that later ad requests read; the banner and interstitial code compare the
	 * stored ID with the one they last used to decide whether to rebuild their ad object.
	 */
	public void setAdsID(String pAppID,String pBannerID, String pInterstitialID,String pRewardID, String pSplashID)
	{
		
		appID = pAppID;

		bannerID = pBannerID;
		interstitialID = pInterstitialID;
		rewardID = pRewardID;
		
	}
}
