import francesco.marrazzo.AssetCryptImpl;
import org.appcelerator.kroll.util.KrollAssetHelper;

/** Reads each asset named on the command line, as the runtime does, and prints its length. */
public class ReadAsset
{
	public static void main(String[] args) {
		KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();
		for (String path : args) {
			String asset = assetCrypt.readAsset(path);
			System.out.println(path + ": " + (asset == null ? "not found" : asset.length() + " characters"));
		}
	}
}
