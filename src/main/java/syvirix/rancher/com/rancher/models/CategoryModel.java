/*
 * Data holder pairing a paddname with an animalcategory and a breed, plus an int _id, set through
 * either constructor, the setters or the public fields.
 */
package syvirix.rancher.com.rancher.models;

/**
 * Each instance holds its own record.
 */
public class CategoryModel
{
    public int _id;
    public String paddname;
    public String animalcategory;
    public String breed;

    public CategoryModel()
    {

    }

    /**
     * name is not stored, and _id is left at its default value.
     */
    public CategoryModel(String name, String paddname, String animalcategory, String breed)
    {
        this.paddname = paddname;

        this.animalcategory = animalcategory;

        this.breed = breed;
    }



    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getPaddname() {
        return paddname;
    }

    public void setPaddname(String paddname) {
        this.paddname = paddname;
    }

    public String getAnimalcategory() {
        return animalcategory;
    }

    public void setAnimalcategory(String animalcategory) {
        this.animalcategory = animalcategory;
    }

    public String getBreed() {
        return breed;
    }

    public void setBreed(String breed) {
        this.breed = breed;
    }

    @Override
    public String toString()
    {
        // Labels differ from field names: the prefix is paddlock, paddname prints as paddlockname
        // and animalcategory as category. For example _id 3, paddname North, animalcategory Cow,
        // breed Angus gives paddlock[_id=3,paddlockname=North,category=Cow,breed=Angus].
        return "paddlock[" + "_id=" + _id + ",paddlockname=" + paddname + ",category=" + animalcategory + ",breed="+ breed + "]";
    }
}
