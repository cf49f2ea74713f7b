/*
 * Wraps one SDK interstitial ad, rebuilding it when the interstitial ID changes, and tracks
 * whether it has received an ad. cacheAD loads, showAD shows what is loaded, and closing or a
 * failed load destroys the ad so the next request starts fresh. Each SDK callback is forwarded as
 * a status event.
 */
package com.galralix.ane.gdt.functions;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.galralix.ane.gdt.GDTExtension;

public class InterstitialADControl implements UnifiedInterstitialADListener {
	private static final String TAG = "GDTInterstitial";
	private UnifiedInterstitialAD iad;
	private String posId = null;
	private boolean adLoaded;

	public void destroy() {

		if (this.iad!=null){
			this.iad.destroy();
			this.iad=null;
		}
	}

	private UnifiedInterstitialAD getIAD() {

		Activity activity = GDTExtension.context.getActivity();
		String appId = GDTExtension.context.getAppID();
		String newPosId = GDTExtension.context.getInterstitalID();

		// posId is non-null whenever iad is, so the equals call is reached only once an object
		// exists.
		if (iad != null && posId.equals(newPosId)) { //单例
			return iad;
		}
		posId = newPosId;
		if (iad!=null){
			iad.close();
			iad.destroy();
			iad = null;
		}
		
		if (iad == null) {
			iad = new UnifiedInterstitialAD(activity, appId, posId, this);
			// Readiness resets only when a new ad object is created; reusing the same object keeps
			// the flag.
			adLoaded = false;
		}
		return iad;

	}

	public void cacheAD() {
		getIAD().loadAD();
	
	}

	public void showAD() {

		// Shows only an object that already exists; with none, it starts a load and does not show
		// the ad when that load finishes.
		if (iad!=null){
			iad.show();
		}else{
			getIAD().loadAD();
		}
	}
	
	public void showAsPopup()
	{
		if (iad!=null){
			iad.showAsPopupWindow();
		}else{
			getIAD().loadAD();
		}
	}
	
	public void close(){
		if (iad!=null){
			iad.close();
		}
	}

	

	/**
	 * True once the current ad object has received an ad.
	 */
	public boolean isReady() {
		// The null check matters because destroy leaves adLoaded unchanged; after a close or a
		// failure iad is null, so this returns false.
		return (iad != null && adLoaded);

	}

	@Override
	public void onADClicked() {

		GDTExtension.dispatchStatusEventAsync("onInterstitialClicked", "onInterstitialClicked");
		iad.close();
	}

	@Override
	public void onADClosed() {

		this.destroy();
		GDTExtension.dispatchStatusEventAsync("onInterstitialDismiss", "onInterstitialDismiss");
	}

	@Override
	public void onADExposure() {
		GDTExtension.dispatchStatusEventAsync("onInterstitialExposure", "onInterstitialExposure");
	}

	@Override
	public void onADLeftApplication() {
		GDTExtension.dispatchStatusEventAsync("onInterstitialEnterBackground", "onInterstitialEnterBackground");
	}

	@Override
	public void onADOpened() {
		GDTExtension.dispatchStatusEventAsync("onInterstitialOpened", "onInterstitialOpened");

	}

	@Override
	public void onADReceive() {
		adLoaded = true;
		GDTExtension.dispatchStatusEventAsync("onInterstitialReceive", "onInterstitialReceive");

	}

	@Override
	public void onNoAD(AdError error) {
		// The failed ad is dropped, so isReady is false and the next show loads a new one.
		this.destroy();
		GDTExtension.dispatchStatusEventAsync("onInterstitialFailedReceive", error.getErrorCode()+"");
	}

	

}
