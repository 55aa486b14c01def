package unnamed

class NewWristSelfieFunction constructor(value: String?) : ApiEndpoint(value) {

    companion object {

        @JvmField
        val NEW_WRIST_SELFIE = NewWristSelfieFunction("parse/functions/newWristSelfie")
    }
}
