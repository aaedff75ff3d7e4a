package syvirix.rancher.com.rancher.SettingsPackage.Measure;

/**
 * One measureunit row: its _id and the namekgs unit-of-measure label.
 */
public class MeasureModel {
    private int id;
    /**
     * Holds the namekgs column value, which callers read through getNamekg.
     */
    private String namekg;

    public MeasureModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNamekg() {
        return namekg;
    }

    public void setNamekg(String namekg) {
        this.namekg = namekg;
    }
}
