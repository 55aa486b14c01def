/*
 * Lowercases the error code with Locale.ROOT and emits AuthenticationResult.Error with the
 * original code only when neither StringsKt.G check, against "canceled" or "1001", passes.
 */
package unnamed

import java.util.Locale
import kotlin.text.StringsKt

class SsoErrorCoroutine(
    val viewModel: AuthenticationViewModel,
    val errorCode: String
) {

    suspend fun invokeSuspend() {
        val errorCodeLower = errorCode.lowercase(Locale.ROOT)
        if (!StringsKt.G(errorCodeLower, "canceled", false) &&
            !StringsKt.G(errorCodeLower, "1001", false)
        ) {
            viewModel.events.emit(AuthenticationResult.Error(errorCode))
        }
    }
}
