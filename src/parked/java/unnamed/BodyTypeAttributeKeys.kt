/*
 * Declares the shared attribute key named "BodyTypeAttributeKey" for nI3 values.
 */
package unnamed

val BodyTypeAttributeKey: Dk<nI3> = Dk("BodyTypeAttributeKey")
