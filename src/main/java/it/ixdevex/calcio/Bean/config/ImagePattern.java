package it.ixdevex.calcio.Bean.config;

/**
 * An entry of the config's imagePatterns list. The app reads none of its fields yet.
 */
public class ImagePattern {
}
