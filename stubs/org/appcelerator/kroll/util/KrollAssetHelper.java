// Stand-in for the Titanium runtime's KrollAssetHelper class.
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	/** Reads the app's script assets for the runtime. */
	public interface AssetCrypt
	{
		String readAsset(String path);
	}
}
