/*
 * Creates one FlingPhysics from the view scroll friction and the given density.
 */
package unnamed

public class ClientHolder(density: ScreenDensity) {
  public val client: FlingPhysics =
      FlingPhysics(
          ViewDefaults.scrollFriction,
          density,
      )
}
