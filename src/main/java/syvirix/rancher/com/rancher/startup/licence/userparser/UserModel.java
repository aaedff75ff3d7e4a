/*
 * Holds one user's licence code, name, phone and email in static fields, so every instance and the
 * static getters share a single set of values.
 */
package syvirix.rancher.com.rancher.startup.licence.userparser;

/**
 * The user_details row of the user server's reply (existuserdetail.xml).
 */
public class UserModel {
	private static String license_code;
	private static String full_name;
	private static String phone1;
	private static String email_address;

	static void clear() {
		license_code = null;
		full_name = null;
		phone1 = null;
		email_address = null;
	}

	/**
	 * Matches the column name case-insensitively and ignores any other column; a getter returns
	 * null for a column not set since the last clear.
	 */
	void set(String column, String value) {
		if (column.equalsIgnoreCase("license_code")) {
			license_code = value;
		} else if (column.equalsIgnoreCase("full_name")) {
			full_name = value;
		} else if (column.equalsIgnoreCase("phone1")) {
			phone1 = value;
		} else if (column.equalsIgnoreCase("email_address")) {
			email_address = value;
		}
	}

	public static String LicenceCode() {
		return license_code;
	}
	public static String Name() {
		return full_name;
	}
	public static String Phone() {
		return phone1;
	}
	public static String Email() {
		return email_address;
	}
}
