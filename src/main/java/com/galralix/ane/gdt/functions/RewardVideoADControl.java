/*
 * Manages a reward video ad, tracking whether one has loaded and showing it on request. When
 * showAD finds no usable ad, it reloads and sets loadToShow so that onADLoad shows the ad as soon
 * as it arrives. Other SDK callbacks become status events.
 */
package com.galralix.ane.gdt.functions;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.galralix.ane.gdt.GDTExtension;

public class RewardVideoADControl implements RewardVideoADListener {
	private RewardVideoAD rewardVideoAD;
	private boolean adLoaded;
	private boolean videoCached;
	private boolean loadToShow = false;

	/**
	 * 1.调用loadAD方法拉取广告。广告拉取成功，会收到onADLoad的回调
	 * 
	 * 2. 在回调onADLoad方法中，请开发同学调用showAD方法进行广告展示
	 */
	public void cacheAD() {
		Activity ac = GDTExtension.context.getActivity();
		// A new ad object is made on every call, replacing any earlier one and resetting all
		// flags.
		rewardVideoAD = new RewardVideoAD(ac, GDTExtension.context.getAppID(), GDTExtension.context.getRewardID(), this);
		adLoaded = false;
		videoCached = false;
		loadToShow = false;
		rewardVideoAD.loadAD();
	}

	public void showAD() {
		if (adLoaded && rewardVideoAD != null) {
			if (!rewardVideoAD.hasShown()) {// 广告展示检查1：广告尚未展示过
				long delta = 1000;// 建议给广告过期时间加个buffer，以防广告在临过期的时间点无法展示
				// Example: with expiry at 50000 ms and elapsed time at 49500 ms, 49500 is not
				// below 49000, so the ad is reloaded instead of shown.
				if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {// 广告展示检查2：当前激励视频尚未过期

					rewardVideoAD.showAD();

				} else {
					cacheAD();
					// Set after cacheAD because cacheAD clears it; in the other order the finished
					// load would not be shown.
					loadToShow = true;
				}
			} else {
				cacheAD();
				loadToShow = true;
			}
		} else {
			cacheAD();
			loadToShow = true;
		}
	}
	
	
	/**
	 * 激励视频广告是否已加载完成
	 */
	public boolean isReady() {
		// Stays true after the ad has been shown, until the next cacheAD resets it.
		return adLoaded;
	}
	

		@Override
	    public void onADLoad() {
			adLoaded = true;

			if (loadToShow) {
				loadToShow = false;
				rewardVideoAD.showAD();
			}
		}

	    @Override
	    public void onVideoCached() {
	    	videoCached = true;
	    	GDTExtension.dispatchStatusEventAsync("onVideoCached", "onVideoCached");

	    }

	    @Override
	    public void onADClick() {
	    	GDTExtension.dispatchStatusEventAsync("onVideoClicked", "onVideoClicked");
	    }

	    @Override
	    public void onADClose() {
	      GDTExtension.dispatchStatusEventAsync("onVideoClosed", "onVideoClosed");
	    }

	    @Override
	    public void onADExpose() {
	      // 广告展示的时候回调这个方法

	    	GDTExtension.dispatchStatusEventAsync("onVideoExposure", "onVideoExposure");
	    	
	    }

	    @Override
	    public void onADShow() {
	    	
	    	GDTExtension.dispatchStatusEventAsync("onVideoShow", "onVideoShow");
	    }

	    @Override
	    public void onError(AdError adError) {
	    	GDTExtension.dispatchStatusEventAsync("onVideoLoadFail", adError.getErrorCode()+"");
	    	
	    }

	    @Override
	    public void onReward() {
	    	
	    	GDTExtension.dispatchStatusEventAsync("onVideoRewarded", "onVideoRewarded");
	    }

	    @Override
	    public void onVideoComplete() {
	    	
	    	GDTExtension.dispatchStatusEventAsync("onVideoComplete", "onVideoComplete");
	    }
	}
