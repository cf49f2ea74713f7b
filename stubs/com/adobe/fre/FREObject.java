// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): one ActionScript value, which may
// be null; reading it as another type throws.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	protected FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	public boolean getAsBool() {
		return (Boolean) as(Boolean.class);
	}

	public int getAsInt() {
		return (Integer) as(Integer.class);
	}

	public String getAsString() {
		return value == null ? null : (String) as(String.class);
	}

	private Object as(Class<?> type) {
		if (!type.isInstance(value)) {
			// Unchecked here; AIR's getters throw the checked FRETypeMismatchException.
			throw new IllegalStateException("not a " + type.getSimpleName() + ": " + value);
		}
		return value;
	}
}
