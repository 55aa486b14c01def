/*
 * Shows a spinner centred over a backdrop that fills all available space in the
 * settings_text_tertiary colour, covering whatever lies beneath it.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import com.ralvevan.facerrel.R

@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.settings_text_tertiary)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}
