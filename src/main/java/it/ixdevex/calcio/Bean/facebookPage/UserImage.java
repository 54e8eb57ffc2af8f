package it.ixdevex.calcio.Bean.facebookPage;

/**
 * Holds one UserPicture. getData returns null until setData has been called.
 */
public class UserImage {

    /**
     * Recupera l' user data
     *
     * @return user picture data
     */
    public UserPicture getData() {
        return data;
    }

    /**
     * setta uno dei campi di {@link UserImage }
     *
     * @param data
     */
    public void setData(UserPicture data) {
        this.data = data;
    }

    private UserPicture data;


}
