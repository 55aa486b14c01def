/*
 * A subtype of GLTFRuntimeException that adds nothing, so callers can catch it separately.
 */
package net.melraro.gltf.loaders.exceptions;

public class GLTFUnsupportedException extends GLTFRuntimeException {
}
