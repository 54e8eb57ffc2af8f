package it.ixdevex.calcio.Bean.facebookPage;

/**
 * The signed-in Facebook user (Graph "me"): id and email, also kept in the preferences.
 */
public class Me {
    private String id;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
