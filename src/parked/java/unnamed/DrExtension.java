/*
 * Declares an interface that extends BaseExtension and adds no members.
 */
package unnamed;

public interface DrExtension extends BaseExtension
{
}
