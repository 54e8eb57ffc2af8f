/*
 * Contract for any type that can supply a Colors set of resource ids.
 */
package it.ixdevex.calcio.material;

public interface Colorizer {

    Colors getColors();
}
