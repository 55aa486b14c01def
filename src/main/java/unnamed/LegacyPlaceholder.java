/*
 * Declares an empty abstract type, marked deprecated, with no members.
 */
package unnamed;

@Deprecated
public abstract class LegacyPlaceholder {
}
