/*
 * Draws the onboarding notification prompt as a centred column: title, subtitle, a primary button
 * and, only while the step is RequestPermission, a "not now" button. What the primary button does
 * depends on the step and the OS version. At Continue it goes on. On Android 13 and later it opens
 * the system permission dialog. Before that it calls onPrimaryClick directly, since notifications
 * need no runtime permission there. The dialog's answer is not read, so the caller must check the
 * permission itself and move the step on.
 */
package unnamed

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Where the onboarding notification prompt is: notifications still to be allowed, or allowed. */
enum class PermissionStep {
    RequestPermission,
    Continue,
}

/**
 * The onboarding notification prompt. While notifications are not allowed its button asks for the
 * permission (Android 13+) and then [onPrimaryClick] re-checks; once allowed it goes on with
 * [onContinue], as does "not now".
 */
@Composable
fun NotificationPermissionContent(
    step: PermissionStep,
    onPrimaryClick: () -> Unit,
    onContinue: () -> Unit,
) {
    // The launcher is registered during composition, as the Activity Result API requires. The
    // granted flag is dropped, and onPrimaryClick runs after either answer.
    val permissionLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onPrimaryClick() }

    // The test tag lets UI tests find the prompt.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp).testTag("onboarding_notification_prompt"),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text(
            text = stringResource(R.string.onboarding_notification_prompt_title),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.onboarding_notification_prompt_subtitle),
            modifier = Modifier.padding(top = 16.dp, bottom = 32.dp),
            textAlign = TextAlign.Center,
        )
        PrimaryButton(
            onClick = {
                when {
                    // This is checked first, so a step that is already allowed never opens the
                    // dialog again.
                    step == PermissionStep.Continue -> onContinue()
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ->
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    else -> onPrimaryClick()
                }
            },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                text =
                    stringResource(
                        if (step == PermissionStep.Continue) {
                            R.string.generic_continue
                        } else {
                            R.string.onboarding_notification_prompt_allow_notifications
                        },
                    ),
            )
        }
        // Once allowed there is nothing to skip, so "not now" is only offered while asking.
        if (step == PermissionStep.RequestPermission) {
            TextButton(onClick = onContinue, modifier = Modifier.padding(top = 8.dp)) {
                Text(text = stringResource(R.string.not_now))
            }
        }
    }
}
