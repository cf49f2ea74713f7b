package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.gdt.GDTExtension;

/**
 * Creates the interstitial and reward video controllers; their calls do nothing before this.
 */
public class InitFunction extends BaseFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		// This goes through the static context, not the context argument.
		GDTExtension.context.createADControl();
		return null;
	}
}
