/*
 * Defines a FunctionUrl subtype with one shared JVM-static instance for the deleteWristSelfie
 * function path.
 */
package unnamed

class DeleteWristSelfieFunction(function: String) : FunctionUrl(function){

    companion object {
        @JvmField
        val DELETE_WRIST_SELFIE: DeleteWristSelfieFunction =
            DeleteWristSelfieFunction("parse/functions/deleteWristSelfie")
    }
}
