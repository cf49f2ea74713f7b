// Stand-in for the GDT ad SDK (com.qq.e): why an ad could not be had, as an error code.
package com.qq.e.comm.util;

public class AdError {
	private final int errorCode;

	public AdError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
