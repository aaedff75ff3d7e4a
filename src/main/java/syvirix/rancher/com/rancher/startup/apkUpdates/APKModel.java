package syvirix.rancher.com.rancher.startup.apkUpdates;

/**
 * All fields are static, so every instance shares one apk_name and version, and the last value set
 * wins.
 */
public class APKModel {
	private static String account;
	private static String apk_name;
	private static String version;
    public static String getApk_name() {
		return apk_name;
	}
	public static String version() {
		return version;
	}
	public static String apk_name() { 
		return apk_name;
	}
	public static void setApk_name(String string) {
		apk_name = string;
	}
	public static String getVersion() {
		return version;
	}
	public static void setVersion(String string) {
		version = string;
	}
	
	
}
