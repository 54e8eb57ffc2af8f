package it.ixdevex.calcio.Bean.config;

/**
 * An entry of the config's facebookCustomActions map. The app reads none of its fields yet.
 */
public class FacebookCustomAction {
}
