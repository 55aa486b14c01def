/*
 * Declares a final subclass of DefaultBase that adds no members.
 */
package unnamed;

public final class ZzDefaultImpl extends DefaultBase
{
}
