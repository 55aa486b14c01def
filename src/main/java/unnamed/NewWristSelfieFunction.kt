/*
 * Provides one shared FunctionUrl instance for the parse/functions/newWristSelfie path.
 */
package unnamed

class NewWristSelfieFunction constructor(value: String) : FunctionUrl(value) {

    companion object {

        @JvmField
        val NEW_WRIST_SELFIE = NewWristSelfieFunction("parse/functions/newWristSelfie")
    }
}
