/*
 * Holds a single name string and an integer id in public fields, with matching getters and
 * setters.
 */
package syvirix.rancher.com.rancher.models;

public class slaughtmodels {

    public String names;
    public int id;

    public slaughtmodels(){
    }

    /**
     * Only names is set here; id keeps its default 0 until setId is called.
     */
    public slaughtmodels(String paddlocknames){
        names = paddlocknames;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

}
