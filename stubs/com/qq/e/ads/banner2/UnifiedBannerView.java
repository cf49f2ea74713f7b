// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: a banner view
// that gets an ad whenever the app ID and position ID are both given, and fails with error code
// 4001 otherwise. Answers come later on the main looper, as the SDK's network answers do.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
	private final String appId;
	private final String posId;
	private final UnifiedBannerADListener listener;

	public UnifiedBannerView(Activity activity, String appId, String posId,
			UnifiedBannerADListener listener) {
		super(activity);
		this.appId = appId;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
				listener.onNoAD(new AdError(4001));
			} else {
				listener.onADReceive();
			}
		});
	}

	public void destroy() {
	}
}
