/*
 * Keeps one licence row in static fields, so every instance and every caller share a single copy.
 * set fills that copy one column at a time, clear resets it, and the static getters return
 * whatever the last fill left.
 */
package syvirix.rancher.com.rancher.startup.licence.checklicence;

/**
 * The licence row of the licence server's reply (license.xml), read through static getters.
 */
public class License {
	private static String license_code;
	private static int id;
	private static int no_licenses;
	private static int customer_id;
	private static int version_id;
	private static String sync_datetime;
	private static String no_days;

	/**
	 * Resets every field to null or zero; without it, a column missing from the next reply would
	 * keep the value left by the previous one.
	 */
	static void clear() {
		license_code = null;
		id = 0;
		no_licenses = 0;
		customer_id = 0;
		version_id = 0;
		sync_datetime = null;
		no_days = null;
	}

	/**
	 * Column names match ignoring case, and unknown columns are ignored. The four numeric columns
	 * go through trim and Integer.parseInt, which throws NumberFormatException on non-numeric
	 * text. U_TIMESTAMP is stored as the sync time.
	 */
	void set(String column, String value) {
		if (column.equalsIgnoreCase("license_code")) {
			license_code = value;
		} else if (column.equalsIgnoreCase("id")) {
			id = Integer.parseInt(value.trim());
		} else if (column.equalsIgnoreCase("no_licenses")) {
			no_licenses = Integer.parseInt(value.trim());
		} else if (column.equalsIgnoreCase("customer_id")) {
			customer_id = Integer.parseInt(value.trim());
		} else if (column.equalsIgnoreCase("version_id")) {
			version_id = Integer.parseInt(value.trim());
		} else if (column.equalsIgnoreCase("U_TIMESTAMP")) {
			sync_datetime = value;
		} else if (column.equalsIgnoreCase("no_days")) {
			no_days = value;
		}
	}

	public static String LicenceCode() {
		return license_code;
	}
	public static int LecennceId() {
		return id;
	}
	public static int NumberLicense() {
		return no_licenses;
	}
	public static int CompanyId() {
		return customer_id;
	}
	public static int VersionId() {
		return version_id;
	}
	public static String SyncDateTime() {
		return sync_datetime;
	}
	public static String NumberDays() {
		return no_days;
	}
}
