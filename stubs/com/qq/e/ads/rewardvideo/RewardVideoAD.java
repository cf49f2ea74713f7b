// Stand-in for the GDT ad SDK (com.qq.e), an ad service that is not rebuilt here: a reward video
// that loads whenever the app ID and position ID are both given (error code 4001 otherwise),
// expires 30 minutes after loading and plays through at once when shown. Answers come later on
// the main looper, as the SDK's network answers do.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

public class RewardVideoAD {
	private static final long LIFETIME = 30 * 60 * 1000;
	private final String appId;
	private final String posId;
	private final RewardVideoADListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long expireTimestamp;
	private boolean shown;

	public RewardVideoAD(Context context, String appId, String posId,
			RewardVideoADListener listener) {
		this.appId = appId;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		handler.post(() -> {
			if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(posId)) {
				listener.onError(new AdError(4001));
				return;
			}
			expireTimestamp = SystemClock.elapsedRealtime() + LIFETIME;
			listener.onADLoad();
			listener.onVideoCached();
		});
	}

	public void showAD() {
		shown = true;
		handler.post(() -> {
			listener.onADShow();
			listener.onADExpose();
			listener.onReward();
			listener.onVideoComplete();
			listener.onADClose();
		});
	}

	public boolean hasShown() {
		return shown;
	}

	public long getExpireTimestamp() {
		return expireTimestamp;
	}
}
