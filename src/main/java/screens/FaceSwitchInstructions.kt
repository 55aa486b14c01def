/*
 * A stateless, centred column of the instructions text and two buttons. The screen does nothing
 * itself: it hands both clicks to the caller's callbacks, so what "got it" and "help" do is
 * decided where the screen is used.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ralvevan.facerrel.R

/** How to make the app's face the watch's face, with "got it" and "help" buttons. */
@Composable
fun FaceSwitchInstructionsContent(onGotItClicked: () -> Unit, onHelpClicked: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // textAlign centres each wrapped line, not only the block.
        Text(stringResource(R.string.face_switch_instructions), textAlign = TextAlign.Center)
        // The filled button is the main action; help is a lighter text button beneath it.
        Button(onClick = onGotItClicked) { Text(stringResource(R.string.face_switch_got_it)) }
        TextButton(onClick = onHelpClicked) { Text(stringResource(R.string.face_switch_help)) }
    }
}
