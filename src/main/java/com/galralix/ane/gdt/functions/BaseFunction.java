package com.galralix.ane.gdt.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Base of this extension's functions: subclasses call through super, which answers null.
 */
public class BaseFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		return null;
	}

	/**
	 * The string held by the object; throws when it can't be read as one.
	 */
	protected String getStringFromFREObject(FREObject object) {
		// Nothing is caught here, so a non-string value throws and a null object gives
		// NullPointerException.
		return object.getAsString();
	}
}
