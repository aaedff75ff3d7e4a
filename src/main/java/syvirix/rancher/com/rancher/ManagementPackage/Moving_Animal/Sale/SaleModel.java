package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale;

/**
 * Every field is static, so all SaleModel instances share one set of values; the last constructor
 * call or setter wins for every instance.
 */
public class SaleModel {

    public static int id;
    public static String eid;
    public static String category;
    public static String buyer;
    public static String paymode;
    public static String price;
    public static String salecurrency;
    public static String today;
    public static String visual;


    public SaleModel() {
    }

    /**
     * t1 is accepted but never stored, and id is left as it was, so it keeps whatever value setId
     * last gave it.
     */
    public SaleModel(String t1, String visual, String eid, String category, String salecurrency, String price,
                     String paymode, String buyer, String today) {
        this.eid = eid;
        this.salecurrency = salecurrency;
        this.price = price;
        this.category = category;
        this.paymode = paymode;
        this.buyer = buyer;
        this.today = today;
        this.visual = visual;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Writes the shared static id, changing getId() for every instance.
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSalecurrency() {
        return salecurrency;
    }

    public void setSalecurrency(String salecurrency) {
        this.salecurrency = salecurrency;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode = paymode;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getVisual() {
        return visual;
    }

    public void setVisual(String visual) {
        this.visual = visual;
    }

    @Override
    public String toString() {
        // Reads the shared static fields, so every instance prints the same values.
        return "sale[_id=" + id + ",eid=" + eid + ",category=" + category + ",buyername=" + buyer + ",paymentmthd=" + paymode + ",saleDate=" + today + ",currency=" + salecurrency + ",price=" + price + ",visualno=" + visual + "]";

    }
}
