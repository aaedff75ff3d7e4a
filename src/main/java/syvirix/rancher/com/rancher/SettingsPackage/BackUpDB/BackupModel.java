/*
 * Holds an id and a backup string behind getters and setters; both fields are static, so all
 * instances share one pair of values.
 */
package syvirix.rancher.com.rancher.SettingsPackage.BackUpDB;

public class BackupModel {
	public static int id;
	public static String ser;
	
	public BackupModel() {
	}

	/**
	 * The id argument is not stored; only dateToday is kept, in the shared ser.
	 */
	public BackupModel(String id, String dateToday) {
		
		this.ser= dateToday;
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

	public void setSer(String dateToday) {
		this.ser= dateToday;
	}

	

	@Override
	public String toString() {
		return "backup[" + "_id=" + id + "," + "datetoday=" + ser+ "]";
	}
}
