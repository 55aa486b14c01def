/*
 * Unchecked base type for the glTF loader exceptions, with only the implicit no-argument
 * constructor.
 */
package net.melraro.gltf.loaders.exceptions;

public class GLTFRuntimeException extends RuntimeException {
}
