/*
 * Holds a printer's id, name and Bluetooth address, and toString labels them with the
 * printer_settings column names; all three fields are static, so every instance shares them.
 */
package syvirix.rancher.com.rancher.SettingsPackage.Devices;

public class PRINTMODEL {
	public static int id;
	public static String name;
	public static String macs;

	public PRINTMODEL() {
	}

	/**
	 * The id argument is not stored.
	 */
	public PRINTMODEL(String id, String name, String macs) {
		this.name = name;
		this.macs = macs;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMacs() {
		return macs;
	}

	public void setMacs(String macs) {
		this.macs= macs;
	}

	@Override
	public String toString() {
		return "printer_settings[" + "_id=" + id + "," + "printer_name=" + name
				+ "," + "printer_address=" + macs + "]";
	}
}
