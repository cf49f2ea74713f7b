// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): a function that ActionScript calls
// by its registered name.
package com.adobe.fre;

public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
