package it.ixdevex.calcio.Bean.facebookPage;

/**
 * The "data" of a user's picture (see UserImage). The app reads none of its fields yet.
 */
public class UserPicture {
}
