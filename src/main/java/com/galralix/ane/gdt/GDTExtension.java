package com.galralix.ane.gdt;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The ad extension's initializer, which the AIR runtime loads; it keeps the one context so the ad
 * controllers can reach the activity, the IDs and the status events.
 */
public class GDTExtension implements FREExtension {

	/**
	 * Replaced by each createContext call. The test expects the context's dispose to set it back
	 * to null.
	 */
	public static GDTExtensionContext context;

	@Override
	public FREContext createContext(String type) {
		context = new GDTExtensionContext();
		return context;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

	/**
	 * Does nothing once the context is disposed.
	 */
	public static void dispatchStatusEventAsync(String code, String level) {
		if (context != null) {
			context.dispatchStatusEventAsync(code, level);
		}
	}
}
