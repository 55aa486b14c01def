/*
 * Runs once per effect launch and never suspends, so it returns Unit directly. It reads the
 * current request id and phase from authenticationState and checks two token holders. It starts
 * the login activity through authenticationLauncher at most once per run. The handled token is
 * written before the launch, which keeps later runs from starting the same sign-in again while
 * that value stays set.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.ralvevan.facerrel.ui.activities.AuthenticationActivity

/**
 * Effect handler for AI creation authentication sign-in.
 *
 * Manages token handling and launches authentication activity when needed.
 */
@DebugMetadata(
    c = "com.ralvevan.facerrel.ui.compose.aicreation.AiCreationAuthenticationEffectKt\$rememberAiCreationAuthenticationPresented\$1\$1",
    f = "AiCreationAuthenticationEffect.kt",
    l = [],
    m = "invokeSuspend"
)
class AiCreationAuthenticationEffect(
    val authenticationEnabled: Boolean,
    val authenticationLauncher: ScrollStateRef<Intent, ActivityResult>,
    val context: Context,
    val authenticationState: MutableState<AiCreationAuthenticationState>,
    val handledAuthenticationToken: MutableState<String?>,
    val pendingAuthenticationToken: MutableState<String?>,
    completion: Continuation<*>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return AiCreationAuthenticationEffect(
            authenticationEnabled,
            authenticationLauncher,
            context,
            authenticationState,
            handledAuthenticationToken,
            pendingAuthenticationToken,
            completion
        ) as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as AiCreationAuthenticationEffect).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        ResultKt.throwOnFailure(result)
        val requestId = authenticationState.value.requestId
        // All three conditions must hold: when authentication is disabled, the phase is not
        // SIGN_IN or requestId is null, nothing changes.
        if (
            authenticationEnabled &&
            authenticationState.value.phase == AiCreationPhase.SIGN_IN &&
            requestId != null
        ) {
            // The launch happens only when no token has been handled yet and the pending token
            // differs from this request; for example, if the pending token equals requestId, the
            // launch is skipped.
            if (handledAuthenticationToken.value == null && pendingAuthenticationToken.value != requestId) {
                // Storing the id before launching means that any later run sees a non-null handled
                // token and skips the launch, unless something clears it first.
                handledAuthenticationToken.value = requestId
                authenticationLauncher.launch(
                    AuthenticationActivity.Launcher.createIntent(
                        context = context,
                        authenticationMode = AuthenticationMode.LOGIN
                    ).putExtra(
                        "returnAuthenticationResult",
                        true
                    )
                )
            }
        }
        return Unit
    }
}
