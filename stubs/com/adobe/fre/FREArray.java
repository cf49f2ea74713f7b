// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): an ActionScript array.
package com.adobe.fre;

public class FREArray extends FREObject {
	private final FREObject[] items;

	private FREArray(FREObject[] items) {
		super(items);
		this.items = items;
	}

	/** Called by the host to hand an ActionScript array in. */
	public static FREArray newArray(FREObject... items) {
		return new FREArray(items);
	}

	public long getLength() {
		return items.length;
	}

	public FREObject getObjectAt(long index) {
		return items[(int) index];
	}
}
