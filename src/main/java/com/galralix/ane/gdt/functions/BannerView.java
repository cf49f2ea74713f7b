/*
 * Hosts one SDK banner ad inside a RelativeLayout that the context lays over the activity content.
 * setBannerParms fixes the width and the screen corner, refreshBanner creates or reuses the SDK
 * view and loads an ad, and closeBanner destroys it. That order matters because the ad view is
 * added with the stored layout parameters. SDK callbacks are forwarded to ActionScript as status
 * events named after each banner state.
 */
package com.galralix.ane.gdt.functions;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.galralix.ane.gdt.GDTExtension;

public class BannerView extends RelativeLayout
        implements
        UnifiedBannerADListener {

	private UnifiedBannerView bv;
	private RelativeLayout.LayoutParams bannerParams;
	private String posId = null;


	public BannerView(Context context) {
		super(context);
	}

	
	/**
	 * 设置banner 参数
	 * @param w
	 * @param h
	 * @param anchor : 1上居中 2左上 3右上 4下居中 5 左下 6右下
	 */
	public void setBannerParms(int w,int h,int anchor ) {
		// Width comes from w; height wraps the ad's content.
		bannerParams = new RelativeLayout.LayoutParams(w, LayoutParams.WRAP_CONTENT);

		switch (anchor) {
		case 1:
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			break;
		case 2:
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		case 3:
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
		case 4:
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			break;
		case 5:
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			break;
		case 6:
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			break;
			
		// Any other anchor pins the banner to the top, and with no horizontal rule it sits at the
		// left.
		default:
			bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			break;
		}
		
	}

	
	
	/**
	 * Reads the app ID, banner ID and activity from the shared context on every call, so a new
	 * setAdsID takes effect at the next refresh.
	 */
	private UnifiedBannerView getBanner() {
		String newPosId = GDTExtension.context.getBannerID();
		String appId = GDTExtension.context.getAppID();
		Activity activity = GDTExtension.context.getActivity();
		if (bv != null && posId.equals(newPosId)) { // 单例
			return bv;
		}
		if (bv != null) { // 变量posId 保证了 posId 改变时，先移除旧的BannerView
			this.removeView(bv);
			bv.destroy();
		}
		posId = newPosId;
		bv = new UnifiedBannerView(activity, appId, posId, this);
		this.addView(bv, bannerParams);
		return bv;
	}

	

	public void refreshBanner() {
		getBanner().loadAD();
	}

	public void closeBanner() {

		// Destroys the SDK view and clears the parameters, so setBannerParms must run again before
		// any further refresh.
		removeAllViews();
		if (bv!=null){
			bv.destroy();
			bv=null;
		}
		
		bannerParams=null;
		
	}
	

	@Override
	public void onADClicked() {
		GDTExtension.dispatchStatusEventAsync("onBannerClicked", "onBannerClicked");
	}

	@Override
	public void onADCloseOverlay() {
		GDTExtension.dispatchStatusEventAsync("onBannerCloseOverlay", "onBannerCloseOverlay");
	}

	@Override
	public void onADClosed() {
		GDTExtension.dispatchStatusEventAsync("onBannerDismiss", "onBannerDismiss");
	}

	@Override
	public void onADExposure() {
		GDTExtension.dispatchStatusEventAsync("onBannerExposure", "onBannerExposure");
	}

	@Override
	public void onADLeftApplication() {
		GDTExtension.dispatchStatusEventAsync("onBannerLeave", "onBannerLeave");
	}

	@Override
	public void onADOpenOverlay() {
		GDTExtension.dispatchStatusEventAsync("onBannerOpenOverlay", "onBannerOpenOverlay");
	}

	@Override
	public void onADReceive() {
		GDTExtension.dispatchStatusEventAsync("onBannerReceive", "onBannerReceive");

	}

	@Override
	public void onNoAD(AdError error) {
		// Only the event name reaches ActionScript; the error detail is not passed on.
		GDTExtension.dispatchStatusEventAsync("onBannerFailedReceive", "onBannerFailedReceive");

	}
	
}
