package syvirix.rancher.com.rancher.ESHOP.Myshop;

/**
 * Every field is static, so all instances share one set of values. Setting a value through any
 * instance changes what every other instance returns. The six-argument constructor leaves id as it
 * was.
 */
public class ProductModel {

	public static int id;
	public static String name;
	public static String price;
	public static String quantity;
	public static String state;
	public static String curr;
	public static String unit;

	 public ProductModel() {}
	
	public ProductModel(String name,String quantity,String price,String state,String curr,String unit) {
		ProductModel.name=name;
		ProductModel.quantity=quantity;
		ProductModel.price = price;
		ProductModel.state = state;
		ProductModel.curr = curr;
		ProductModel.unit = unit;
	}
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		ProductModel.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		ProductModel.name = name;
	}
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		ProductModel.price = price;
	}
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		ProductModel.quantity = quantity;
	}
	public String getState() {
		return state;
	}

	public void setState(String state) {
		ProductModel.state = state;
	}
	public String getCurr() {
		return curr;
	}
	public void setCurr(String curr) {
		ProductModel.curr = curr;
	}
	
	public void setUnit(String unit) {
		ProductModel.unit = unit;
	}
	
	public String getUnit() {
		return unit;
	}
	
	@Override
	public String toString() {
		return "products[_id="+id+",name="+name+",price="+price+",quantity="+quantity+",state="+state+",currency="+curr+",unit="+unit+"]";
	}

	
	
}
