/*
 * Holds one sale record: an int id plus the animal's eid, category, currency, price, payment mode,
 * buyer and date, all kept as strings. The fields are public, so they can be read or set directly
 * as well as through the accessors.
 */
package syvirix.rancher.com.rancher.ManagementPackage.BreedManagement;

/**
 * Holds a sale record. Each instance keeps its own values.
 */
public class BreedModel {

    public int id;
    public String eid, category,salecurrency,paymode,price,buyer,today;

    public BreedModel() {

    }
    /**
     * selectedId is parsed and stored as this record's id.
     */
    public BreedModel(String selectedId, String eid, String category,String salecurrency,String price,String paymode,String buyer,String today) {
        // Integer.parseInt throws NumberFormatException when selectedId is null or not a whole
        // number: "12" gives 12, and "12a" throws. The parameter order puts price before paymode.
        this.id = Integer.parseInt(selectedId);
        this.eid = eid;
        this.salecurrency= salecurrency;
        this.price=price;
        this.category = category;
        this.paymode=paymode;
        this.buyer=buyer;
        this.today=today;
    }
    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Assigning through "this" writes this instance's field.
        this.id = id;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid=eid;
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
        this.salecurrency=salecurrency;
    }
    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer=buyer;
    }
    public String getPaymode() {
        return paymode;
    }

    public void setPaymode(String paymode) {
        this.paymode=paymode;
    }
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price=price;
    }

    public String getToday() {
        return today;
    }
    public void setToday(String today) {
        this.today=today;
    }

    @Override
    public String toString() {

        // The labels differ from the field names: buyer prints as buyername, paymode as
        // paymentmthd, today as saleDate and salecurrency as currency.
        return "sale[_id="+ id +",eid=" + eid + ",category=" + category + ",buyername="+buyer+",paymentmthd="+paymode+",saleDate="+today+
                ",currency="+salecurrency+",price="+price+"]" ;
    }
}
