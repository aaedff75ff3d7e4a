package syvirix.rancher.com.rancher.models;

/**
 * Fields are static: every instance reads and writes the same single record.
 */
public class CategoryModel
{
    public static int _id;
    public static String paddname;
    public static String animalcategory;
    public static String breed;

    public CategoryModel()
    {

    }

    /**
     * name is not stored, and _id keeps whatever value it had before.
     */
    public CategoryModel(String name, String paddname, String animalcategory, String breed)
    {
        CategoryModel.paddname = paddname;

        CategoryModel.animalcategory = animalcategory;

        CategoryModel.breed = breed;
    }



    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        CategoryModel._id = _id;
    }

    public String getPaddname() {
        return paddname;
    }

    public void setPaddname(String paddname) {
        CategoryModel.paddname = paddname;
    }

    public String getAnimalcategory() {
        return animalcategory;
    }

    public void setAnimalcategory(String animalcategory) {
        CategoryModel.animalcategory = animalcategory;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        CategoryModel.breed = breed;
    }

    @Override
    public String toString()
    {
        // The label and key names differ from the field names, for example paddname is printed as
        // paddlockname.
        return "paddlock[" + "_id=" + _id + ",paddlockname=" + paddname + ",category=" + animalcategory + ",breed="+ breed + "]";
    }
}
