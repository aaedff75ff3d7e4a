package syvirix.rancher.com.rancher.models;

/**
 * The fields are static, so every User instance shows the same name, email and _id.
 */
public class User {
    public static int _id;
    public static String name;
    public static String email;

    public User() {
    }

    /**
     * Only name and email are assigned; _id keeps its previous shared value.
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
