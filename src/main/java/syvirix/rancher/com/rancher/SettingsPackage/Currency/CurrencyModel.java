/*
 * Holds a currency id and name behind getters and setters; both fields are static, so all
 * instances share one pair.
 */
package syvirix.rancher.com.rancher.SettingsPackage.Currency;

public class CurrencyModel {
	public static int id;
	public static String name;

	public CurrencyModel() {
	}

	/**
	 * Only name is stored; id and macadd are not.
	 */
	public CurrencyModel(String id, String name, String macadd) {

		this.name = name;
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

	@Override
	public String toString() {
		return "currency[" + "_id=" + id + "," + "name=" + name
				+ "]";
	}
}
