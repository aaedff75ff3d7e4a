package syvirix.rancher.com.rancher.models;

/**
 * Each LoginModel instance holds its own set of values, set by its constructor or setters.
 */
public class LoginModel {
    public int _id;
    public String username;
    public String password;
    public String email;

    public LoginModel() {
    }

    /**
     * Only username, password and email are stored here; _id is left at its default value.
     */
    public LoginModel(String tablename, String username, String password, String email) {
        this.username = username;
        this.password = password;
        this.email = email;
    }


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }



    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }


    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    /**
     * The text names the users table, and the fields are listed in the same order as its columns.
     */
    @Override
    public String toString() {
        return "users[" +
                "_id=" + _id +
                ",username=" + username +
                ",password=" + password +
                "]";
    }
}
