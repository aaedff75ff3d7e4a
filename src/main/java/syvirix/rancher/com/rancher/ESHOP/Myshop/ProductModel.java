package syvirix.rancher.com.rancher.ESHOP.Myshop;

/**
 * Every field belongs to the instance, so each instance holds its own set of values. Setting a value
 * through one instance does not change what other instances return. The six-argument constructor
 * leaves id unset.
 */
public class ProductModel {

	public int id;
	public String name;
	public String price;
	public String quantity;
	public String state;
	public String curr;
	public String unit;

	 public ProductModel() {}
	
	public ProductModel(String name,String quantity,String price,String state,String curr,String unit) {
		this.name=name;
		this.quantity=quantity;
		this.price = price;
		this.state = state;
		this.curr = curr;
		this.unit = unit;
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
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	public String getCurr() {
		return curr;
	}
	public void setCurr(String curr) {
		this.curr = curr;
	}
	
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	public String getUnit() {
		return unit;
	}
	
	@Override
	public String toString() {
		return "products[_id="+id+",name="+name+",price="+price+",quantity="+quantity+",state="+state+",currency="+curr+",unit="+unit+"]";
	}

	
	
}
