/*
 * Checks that AssetCryptImpl returns the full text for exact known paths, null for unknown or
 * slash-prefixed paths, and an empty string when TiVerify cannot be loaded.
 */
package francesco.marrazzo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	private final KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();

	@Test
	public void knownPathsComeBackWhole() {
		assertEquals(736, assetCrypt.readAsset("app.js").length());
		assertEquals(5872, assetCrypt.readAsset("ui/secondaryView/rimborsiView.js").length());
	}

	@Test
	public void unknownOrInexactPathsGiveNull() {
		assertNull(assetCrypt.readAsset("missing.js"));
		// A leading slash still gives null, since paths must match exactly.
		assertNull(assetCrypt.readAsset("/app.js"));
	}

	@Test
	public void failedDecodeGivesEmptyString() throws Exception {
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent, this loader defines AssetCryptImpl afresh from its code location,
		// and refusing TiVerify leaves that copy unable to decode.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes }, null) {
			@Override
			protected Class<?> findClass(String name) throws ClassNotFoundException {
				if (name.equals("org.appcelerator.titanium.TiVerify")) {
					throw new ClassNotFoundException(name);
				}
				return super.findClass(name);
			}
		}) {
			// This class differs from the test's AssetCryptImpl, so it is built and called by
			// reflection, not cast.
			Class<?> impl = loader.loadClass(AssetCryptImpl.class.getName());
			Object reader = impl.getConstructor().newInstance();
			assertEquals("", impl.getMethod("readAsset", String.class).invoke(reader, "app.js"));
		}
	}
}
