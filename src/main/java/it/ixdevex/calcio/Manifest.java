/*
 * Holds the app-specific permission name for cloud-to-device messaging.
 */
package it.ixdevex.calcio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "it.ixdevex.calcio.permission.C2D_MESSAGE";
  }
}
