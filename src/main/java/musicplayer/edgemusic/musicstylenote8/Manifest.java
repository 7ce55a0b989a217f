/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a constant for code that declares or
 * checks it.
 */
package musicplayer.edgemusic.musicstylenote8;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "musicplayer.edgemusic.musicstylenote8.permission.C2D_MESSAGE";
  }
}
