// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre): the runtime loads an extension
// through this initializer interface.
package com.adobe.fre;

public interface FREExtension {
	void initialize();

	FREContext createContext(String type);

	void dispose();
}
