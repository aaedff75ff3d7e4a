package syvirix.rancher.com.rancher.startup.licence.countlicense;

/**
 * The seat count of the licence server's reply (countlicense.xml).
 */
public class CountLicense {
	/**
	 * Shared by all instances. It reads 0 after each parse starts and until a reply sets it.
	 */
	private static int no_licenses;

	static void setNumberOfLicenses(int n) {
		no_licenses = n;
	}

	public static int NumberOfLicenses() {
		return no_licenses;
	}
}
