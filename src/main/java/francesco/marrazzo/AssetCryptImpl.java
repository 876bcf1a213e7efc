/*
 * Supplies app script sources to Titanium's KrollAssetHelper by path. A static table maps each
 * script path to an offset and length in one shared byte array. readAsset cuts that slice, passes
 * it through TiVerify.filterDataInRange, and turns the result into a String. Both static tables
 * are built once, when the class loads. An unknown path gives null, and a failed reflective call
 * is logged and gives an empty string.
 */
package francesco.marrazzo;

import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 encodes each char as one byte, so byte positions line up with char positions and
	 * the map's offsets index this array directly.
	 */
	private final static byte[] assetsBytes = Charset.forName("ISO-8859-1").encode(initAssetsBytes()).array();

	/**
	 * The app's encrypted asset data is not part of these sources: this is a blank placeholder as
	 * long as the map's layout (the end of its last range, 115264 + 5872).
	 */
	private static CharBuffer initAssetsBytes() {
		return CharBuffer.allocate(121136);
	}

	/**
	 * A span of bytes in assetsBytes, from offset up to but not including offset plus length.
	 */
	private static class Range
	{
		int offset;
		int length;

		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}
	}

	private static final Map<String, Range> assets = initAssets();

	/**
	 * Ranges sit end to end: each offset is the previous offset plus its length, so the second
	 * entry starts at 0 + 2992 = 2992. Lookup needs an exact match on the relative path with no
	 * leading slash. The unmodifiable wrapper makes any later put throw.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> assets = new HashMap<String, Range>();
		assets.put("backend/datiStatistiche.js", new Range(0, 2992));
		assets.put("ui/secondaryView/designazioniView.js", new Range(2992, 2112));
		assets.put("ui/viewUtility/insertStatic.js", new Range(5104, 1632));
		assets.put("lib/oauth_adapter.js", new Range(6736, 5696));
		assets.put("ui/common/menuBar.js", new Range(12432, 3968));
		assets.put("ui/secondaryView/fbView.js", new Range(16400, 5264));
		assets.put("ui/mainView/viewMail.js", new Range(21664, 336));
		assets.put("ui/mainView/staticView.js", new Range(22000, 3296));
		assets.put("ui/mainView/viewHome.js", new Range(25296, 3392));
		assets.put("backend/datiVoto.js", new Range(28688, 2656));
		assets.put("ui/secondaryView/ricercaView.js", new Range(31344, 2832));
		assets.put("backend/dati.js", new Range(34176, 2352));
		assets.put("backend/dbChange.js", new Range(36528, 1008));
		assets.put("ui/secondaryView/twitter.js", new Range(37536, 4144));
		assets.put("ui/viewUtility/visualizzaView.js", new Range(41680, 3904));
		assets.put("ui/ricercaRimborsi/ricerca.js", new Range(45584, 1936));
		assets.put("ui/common/ricerca.js", new Range(47520, 2352));
		assets.put("ui/common/introWindow.js", new Range(49872, 1040));
		assets.put("ui/common/viewTop.js", new Range(50912, 336));
		assets.put("ui/ricercaRimborsi/ricercaView.js", new Range(51248, 3248));
		assets.put("ui/mainView/viewWeb.js", new Range(54496, 304));
		assets.put("ui/mainView/sinfoniaView.js", new Range(54800, 336));
		assets.put("ui/viewUtility/insertVoto.js", new Range(55136, 272));
		assets.put("ti.cloud.js", new Range(55408, 27344));
		assets.put("ui/viewUtility/modificaView.js", new Range(82752, 2512));
		assets.put("app.js", new Range(85264, 736));
		assets.put("lib/oauth.js", new Range(86000, 6896));
		assets.put("backend/datiDesignazioneMod.js", new Range(92896, 3968));
		assets.put("backend/db.js", new Range(96864, 544));
		assets.put("lib/sha1.js", new Range(97408, 2368));
		assets.put("lib/twitter_api.js", new Range(99776, 10528));
		assets.put("ui/common/viewTop_Rimbo.js", new Range(110304, 512));
		assets.put("backend/datiDesignazione.js", new Range(110816, 4448));
		assets.put("ui/secondaryView/rimborsiView.js", new Range(115264, 5872));
		return Collections.unmodifiableMap(assets);
	}

	@Override
	public String readAsset(String path) {
		Range asset = assets.get(path);
		// The String constructor decodes with the platform's default charset, and an empty array
		// from a failed decode gives "".
		return asset == null ? null : new String(filterDataInRange(assetsBytes, asset.offset, asset.length));
	}

	// Decodes the given range through Titanium's TiVerify, looked up reflectively.
	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
		try {
			Class<?> tiVerifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			// data.getClass() is byte[].class, so this finds the filterDataInRange overload taking
			// a byte array and two ints.
			return (byte[]) tiVerifyClass
				.getMethod("filterDataInRange", data.getClass(), int.class, int.class)
				.invoke(tiVerifyClass, data, offset, length);
		} catch (Exception e) {
			// Any failure ends here, whether the class or method is missing or the invoked method
			// throws.
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			return new byte[0];
		}
	}
}
