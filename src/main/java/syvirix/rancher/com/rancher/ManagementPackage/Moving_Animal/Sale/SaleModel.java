/*
 * Holds one sale record as public fields: an int id plus strings for the animal's eid and visual
 * number, category, buyer, payment mode, price, currency and a date. Values go in through the
 * constructor or the setters, and come out through the getters or as one line from toString.
 */
package syvirix.rancher.com.rancher.ManagementPackage.Moving_Animal.Sale;

/**
 * Each SaleModel instance holds its own set of values.
 */
public class SaleModel {

    /**
     * Starts at 0, because neither constructor sets it; it changes only through setId or direct
     * assignment.
     */
    public int id;
    public String eid;
    public String category;
    public String buyer;
    public String paymode;
    /**
     * Kept as text, so no numeric check or rounding happens here.
     */
    public String price;
    public String salecurrency;
    public String today;
    public String visual;


    /**
     * Leaves every string field null and id at 0.
     */
    public SaleModel() {
    }

    /**
     * t1 is accepted but never stored, and id is left at its default until setId is called.
     */
    public SaleModel(String t1, String visual, String eid, String category, String salecurrency, String price,
                     String paymode, String buyer, String today) {
        // The parameter order (t1, visual, eid, category, salecurrency, price, paymode, buyer,
        // today) differs from the field order, so callers must match positions, not field names.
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
        // Writes this instance's id.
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

    /**
     * Some labels differ from the field names (buyer as buyername, paymode as paymentmthd, today
     * as saleDate, visual as visualno), and null fields print as null. For example, a no-arg
     * instance after setId(7) begins sale[_id=7,eid=null.
     */
    @Override
    public String toString() {
        // Reads this instance's fields.
        return "sale[_id=" + id + ",eid=" + eid + ",category=" + category + ",buyername=" + buyer + ",paymentmthd=" + paymode + ",saleDate=" + today + ",currency=" + salecurrency + ",price=" + price + ",visualno=" + visual + "]";

    }
}
