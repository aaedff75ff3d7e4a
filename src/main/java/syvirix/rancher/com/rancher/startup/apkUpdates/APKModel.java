/*
 * Holds an APK's name and version as mutable strings, readable through both get-prefixed getters
 * and bare-name accessors.
 */
package syvirix.rancher.com.rancher.startup.apkUpdates;

public class APKModel {
	private String account;
	private String apk_name;
	private String version;
    public String getApk_name() {
		return apk_name;
	}
	/**
	 * Returns the same field as getVersion, so both accessor styles always agree.
	 */
	public String version() {
		return version;
	}
	public String apk_name() { 
		return apk_name;
	}
	public void setApk_name(String string) {
		apk_name = string;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String string) {
		version = string;
	}
	
	
}
