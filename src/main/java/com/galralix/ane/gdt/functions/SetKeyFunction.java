/*
 * Reads five ad IDs from ActionScript in the order app, banner, interstitial, reward video and
 * splash, stores them on the shared context, then dispatches a "setkey" status event.
 */
package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.galralix.ane.gdt.GDTExtension;

public class SetKeyFunction extends BaseFunction{
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		super.call(context, args);
		
		// On a missing or unreadable argument no IDs are stored and no "setkey" is dispatched.
		try{
			String appid = getStringFromFREObject(args[0]);
			String bannerid = getStringFromFREObject(args[1]);
			String interstitialid = getStringFromFREObject(args[2]);
			String rewardVideoid = getStringFromFREObject(args[3]);
			String splashid = getStringFromFREObject(args[4]);
			
			// The stored IDs take effect on the next load, since the ad classes read them when
			// they build their ad objects.
			GDTExtension.context.setAdsID(appid, bannerid, interstitialid, rewardVideoid, splashid);
			GDTExtension.dispatchStatusEventAsync("setkey", "==");	
				
		}catch (Exception e) {
		}
		
		return null;
	}
}
