package unnamed

/** An error that the go-premium screen reports, with the code and message it shows. */
data class ErrorState(val error: Error) {
    data class Error(val code: Int, val message: String)
}
