/*
 * Waits for the first user state that is not unknown, then decides whether a link entry point may
 * open its watchface. When the link's account and environment key match the current session, the
 * flow state gets a destination for the watchface. Otherwise, if the link is still the launch
 * entry point, loading stops and an account-changed message key is set. Both branches re-read the
 * launch state's entry point because the wait for a user state suspends in between.
 */
package unnamed

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

public class AccountCheckContinuation(
    private val viewModel: AiCreationViewModel,
    private val link: AiCreationViewModel.EntryPoint.Link,
    private val watchfaceId: String,
) {
    public suspend operator fun invoke() {
        val filter = UserLoadContinuation()
        val user = viewModel.userSession.repository.observeUserState().first { filter(it) }
        val environment = viewModel.environmentProvider.source.current().environment
        // Identifies the backend the link was created for.
        val environmentKey = environment.baseUrl.trimEnd('/') + "|" + environment.name
        val flowStateHolder = viewModel.flowStateHolder
        if (viewModel.launchState.entryPoint == link) {
            val accountId = link.accountId
            // A link bound to an account needs a signed-in user, while a link with no account id
            // passes with or without one.
            if (accountId == null || user.account() != null) {
                val accountMatches = accountId == null || accountId == user.account()?.id
                // A null key on the link accepts any environment, and a base URL ending in '/'
                // compares equal to one without it because the slash is trimmed before joining
                // with the name.
                val environmentMatches = link.environmentKey == null || link.environmentKey == environmentKey
                if (accountMatches && environmentMatches) {
                    flowStateHolder.update {
                        it.copy(
                            destination = AiCreationDestination(
                                watchfaceId,
                                ""
                            )
                        )
                    }
                    // Returning here skips the error branch below.
                    return
                }
            }
        }
        if (viewModel.launchState.entryPoint == link) {
            flowStateHolder.update { it.copy(loadingSource = false) }
            viewModel.errorMessageState.value = "token_wallet_account_changed"
        }
    }
}
