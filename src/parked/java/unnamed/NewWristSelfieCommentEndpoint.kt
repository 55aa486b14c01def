package unnamed

class NewWristSelfieCommentEndpoint(methodName: String) : ApiEndpoint(methodName) {

    companion object {
        /**
         * Shared endpoint bound to the newWristSelfieComment function path.
         */
        @JvmField
        val instance = NewWristSelfieCommentEndpoint("parse/functions/newWristSelfieComment")

    }

}
