package unnamed

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The onboarding watch list (DeviceSelectionFragment): a watch that is already known (detected or
 * picked before) can be confirmed; picking one from the catalogue makes it the onboarding's target
 * watch. Either reports success through [onSelectionDone]; leaving a change of selection reports
 * failure. [onLaunch], [onFinish] and [onAdvance] are the fragment's other exits, which this list
 * does not use.
 */
@Composable
fun DeviceSelectionScreen(
    viewModel: OnboardingViewModel,
    reason: WatchSelectionReason,
    onSelectionDone: (Boolean) -> Unit,
    onLaunch: (Intent) -> Unit,
    onFinish: () -> Unit,
    onAdvance: () -> Unit,
) {
    val current = viewModel.targetDevice
    Column(modifier = Modifier.fillMaxSize().padding(16.dp).testTag("onboarding_device_selection")) {
        Text(
            text = stringResource(R.string.onboarding_select_device),
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = stringResource(R.string.onboarding_watch_select_subheader),
            modifier = Modifier.padding(top = 8.dp, bottom = 16.dp),
        )
        if (current != null) {
            PrimaryButton(onClick = { onSelectionDone(true) }, modifier = Modifier.fillMaxWidth()) {
                Text(text = stringResource(R.string.onboarding_confirm_watch) + ": " + current.name)
            }
        }
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(DeviceCatalog.allDevices) { device ->
                Text(
                    text = device.name,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .clickable {
                                viewModel.targetDevice = device
                                onSelectionDone(true)
                            }
                            .padding(vertical = 14.dp),
                )
                HorizontalDivider()
            }
        }
        if (reason == WatchSelectionReason.CHANGE_SELECTION) {
            TextButton(onClick = { onSelectionDone(false) }) {
                Text(text = stringResource(R.string.not_now))
            }
        }
    }
}
