/*
 * Holds a camp's id, name and state behind getters and setters, and toString labels them paddlock,
 * paddlockname and breed; the fields are static, so all instances share one set.
 */
package syvirix.rancher.com.rancher.SettingsPackage.CampModel;

public class CampModels {
	public static int id;
	public static String ser;
	public static String state;

	public CampModels() {
	}

	/**
	 * The id argument is not stored.
	 */
	public CampModels(String id, String paddlockName, String state) {

		this.ser = paddlockName;
		this.state = state;
	}



	public String getState() {
		return state;
	}

	public void setState(String address) {
		this.state = address;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSer() {
		return ser;
	}

	public void setSer(String paddlockName) {
		this.ser = paddlockName;
	}

	@Override
	public String toString() {
		return "paddlock[" + "_id=" + id + "," + "paddlockname=" + ser
				+ "," + "breed=" + state + "]";
	}
}
