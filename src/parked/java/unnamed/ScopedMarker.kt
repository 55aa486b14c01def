/*
 * Declares an empty marker interface with a nested, annotated Scope interface.
 */
package unnamed

interface ScopedMarker {


    @SerializerAnnotation

    interface Scope {
    }
}
