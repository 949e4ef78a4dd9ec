/*
 * Holds the app's custom permission name as a string constant.
 */
package pl.weldevo.russianroulette;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "pl.weldevo.russianroulette.permission.C2D_MESSAGE";
  }
}
