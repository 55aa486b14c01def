/*
 * Describes the three kinds of content a dialog can show. A linking state carries one text, and
 * the success and error states each carry a title, a body and a button label. Every kind shares a
 * header.
 */
package unnamed

sealed interface DialogContent {
    val header: String

    data class LinkingContent(
        override val header: String,
        val linkingText: String
    ) : DialogContent {
        /**
         * toString is overridden in all three kinds so that logs show short labels such as
         * Linking, instead of the data-class default LinkingContent.
         */
        override fun toString(): String = "Linking(header=$header, linkingText=$linkingText)"
    }

    data class SuccessContent(
        override val header: String,
        val messageTitle: String,
        val messageBody: String,
        val buttonTitle: String
    ) : DialogContent {
        override fun toString(): String =
            "Success(header=$header, messageTitle=$messageTitle, messageBody=$messageBody, buttonTitle=$buttonTitle)"
    }

    data class ErrorContent(
        override val header: String,
        val messageTitle: String,
        val messageBody: String,
        val buttonTitle: String
    ) : DialogContent {
        override fun toString(): String =
            "Error(header=$header, messageTitle=$messageTitle, messageBody=$messageBody, buttonTitle=$buttonTitle)"
    }
}
