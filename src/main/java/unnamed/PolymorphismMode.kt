/*
 * Lists three named modes as plain enum constants with no fields or behaviour.
 */
package unnamed

internal enum class PolymorphismMode {
    NONE,
    ALL_JSON_OBJECTS,
    POLYMORPHIC
}
