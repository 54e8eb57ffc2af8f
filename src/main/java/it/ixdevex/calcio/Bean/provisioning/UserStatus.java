package it.ixdevex.calcio.Bean.provisioning;

/**
 * User-status reply. user is null when the reply carries no user object.
 */
public class UserStatus extends AbsProvisioning {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "UserStatus{" +
                "outcome='" + getOutcome() + '\'' +
                ", errorCode='" + getErrorCode() + '\'' +
                ", user=" + user +
                '}';
    }

}
