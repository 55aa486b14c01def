/*
 * Shows a text field and a Continue button for turning on debug mode. The field's text lives in
 * Compose state, and the button sends the current text together with the context to the view
 * model's enableDebugMode.
 */
package com.ralvevan.facerrel.ui.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Button
import androidx.wear.compose.material.Text
import debugmode.DebugModeViewModel
import debugui.DebugInputField
import org.koin.androidx.viewmodel.ext.android.viewModel

class EnableDebugModeWearActivity : StandaloneComposeActivity() {
    private val viewModelLazy = viewModel<DebugModeViewModel>()

    @Composable
    override fun Content() {
        // remember keeps the text across recompositions, but not across configuration changes.
        var displayText by remember { mutableStateOf("") }
        val context = LocalContext.current
        Column(modifier = Modifier.padding(20.dp)) {
            // The change callback is remembered, so the same lambda instance is passed on each
            // recomposition.
            DebugInputField(
                displayText, remember {
                    { text: String ->
                        displayText = text
                    }
                })

            // The click reads displayText when it happens, so it sends the latest typed value.
            Button(modifier = Modifier.padding(top = 10.dp), onClick = {
                viewModelLazy.value.enableDebugMode(context, displayText)
            }) {
                Text("Continue")
            }
        }
    }
}
