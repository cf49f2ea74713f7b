// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): the host hands the context its
// activity, and status events are logged under the tag StatusEvent as "code level".
package com.adobe.fre;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public abstract class FREContext {
	private Activity activity;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** Called by the host, as the AIR runtime hands its app's activity to the context. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		// This only logs; the AIR runtime delivers a StatusEvent to ActionScript instead.
		Log.i("StatusEvent", code + " " + level);
	}
}
