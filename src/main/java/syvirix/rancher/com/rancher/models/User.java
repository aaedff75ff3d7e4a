package syvirix.rancher.com.rancher.models;

/**
 * Each User instance holds its own name, email and _id.
 */
public class User {
    public int _id;
    public String name;
    public String email;

    public User() {
    }

    /**
     * Only name and email are assigned; _id keeps its default value.
     */
    public User(String table_name, String name, String email) {
        this.name = name;
        this.email = email;
    }


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }



    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public void setName(String name) {
        this.name = name;
    }


    @Override
    public String toString() {
        return "users[" +
                "_id=" + _id +
                ",name=" + name +
                ",email=" + email +
                "]";
    }

}
