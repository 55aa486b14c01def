/*
 * Holds one mutable long position, public so holders can change it in place.
 */
package unnamed;

public final class PositionHolder
{
    public long position;
}
