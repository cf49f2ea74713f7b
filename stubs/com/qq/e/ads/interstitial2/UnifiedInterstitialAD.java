// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: an interstitial
// that gets an ad whenever the app ID and position ID are both given, and fails with error code
// 4001 otherwise. Answers come later on the main looper, as the SDK's network answers do.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
	private final String appId;
	private final String posId;
	private final UnifiedInterstitialADListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean shown;

	public UnifiedInterstitialAD(Activity activity, String appId, String posId,
			UnifiedInterstitialADListener listener) {
		this.appId = appId;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		handler.post(() -> {
			if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
				listener.onNoAD(new AdError(4001));
			} else {
				listener.onADReceive();
			}
		});
	}

	public void show() {
		shown = true;
		handler.post(() -> {
			listener.onADOpened();
			listener.onADExposure();
		});
	}

	public void showAsPopupWindow() {
		show();
	}

	public void close() {
		if (shown) {
			shown = false;
			handler.post(listener::onADClosed);
		}
	}

	public void destroy() {
	}
}
