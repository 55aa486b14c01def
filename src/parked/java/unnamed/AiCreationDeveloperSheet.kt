/*
 * Builds the LABS bottom sheet for an AiCreationViewModel and the small layout helpers it uses.
 * The sheet collects four view-model flows. It always shows the generation controls. Below them it
 * shows progress and run settings while a job exists or a result is kept, and otherwise a card
 * chosen by the generation state. SectionCard, ExpandableSettingsSection, LabeledValue and
 * SectionLabel share one style: titles are resource keys resolved through
 * getLocalizedStringResource. invokeIfIdle and joinNonBlank are plain helpers, for gating actions
 * on an idle job and for formatting two optional strings.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.io.Serializable
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiCreationDeveloperSheet(
    viewModel: AiCreationViewModel,
    onDismiss: () -> Unit,
) {
    val jobState by viewModel.jobStateFlow.collectAsState()
    val referenceCatalog by viewModel.referenceCatalogFlow.collectAsState()
    val generationState by viewModel.generationStateFlow.collectAsState()
    val developerDefaults by viewModel.developerDefaultsFlow.collectAsState()
    // Prefers the running job and falls back to the last result, so a finished run stays visible
    // after job is cleared.
    val job = jobState.job ?: jobState.lastResult
    // Stays true after completion while lastResult is set, so the progress view does not switch
    // back to the generation picker on its own.
    val showProgress = jobState.isInProgress || job != null
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScope = rememberCoroutineScope()
    // Remembered across recompositions so that repeated taps on Done start only one
    // hide-and-dismiss coroutine.
    val pendingDismiss = remember { mutableStateOf(false) }

    // Keyed on viewModel, so onDeveloperSheetShown runs once when the sheet enters composition and
    // again only if a different view model is passed.
    LaunchedEffect(viewModel) {
        viewModel.onDeveloperSheetShown()
    }

    // A swipe or outside tap calls onDismiss directly; only the Done button animates the sheet
    // closed first.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier.testTag("ai_creation_labs_sheet"),
        sheetState = sheetState,
        containerColor = Color(0xFFF2F2F7),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "LABS",
                modifier = Modifier.weight(1f),
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
            )
            TextButton(
                onClick = {
                    if (!pendingDismiss.value) {
                        pendingDismiss.value = true
                        // hide suspends until the close animation ends, and only then does
                        // onDismiss run, so the caller removes the sheet after it has slid away.
                        coroutineScope.launch {
                            sheetState.hide()
                            onDismiss()
                        }
                    }
                },
                modifier = Modifier.testTag("ai_creation_labs_done"),
            ) {
                Text(text = "Done")
            }
        }

        // A weight without fill lets the column shrink to its content but never grow past the
        // space left under the header, which is what lets verticalScroll engage on long content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f, fill = false)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SectionCard(title = null) {
                GenerationControls(viewModel, onDismiss, jobState)
            }
            if (showProgress) {
                SectionCard(title = "ai_creation_progress_section") {
                    ProgressSection(job, referenceCatalog, developerDefaults)
                }
                SectionCard(title = "ai_creation_run_settings") {
                    RunSettings(job, referenceCatalog)
                }
            } else {
                // Binding the flow value to a local lets the Ready branch smart-cast and read
                // nextGeneration.
                when (val state = generationState) {
                    is GenerationState2.Ready -> {
                        val next = state.nextGeneration
                        SectionCard(title = "ai_creation_next_generation") {
                            NextGeneration(next, viewModel, referenceCatalog)
                        }
                    }

                    GenerationState2.Loading -> {
                        SectionCard(title = null) {
                            CircularProgressIndicator()
                        }
                    }

                    else -> {
                        SectionCard(title = null) {
                            GenerationPending(state, viewModel)
                        }
                    }
                }
            }
        }
    }
}

/**
 * The caller's modifier comes first in the chain, then a 44dp minimum height and a fixed test tag
 * are added; zero content padding keeps the label flush with its neighbours.
 */
@Composable
fun LabsButton(
    onClick: () -> Unit,
    modifier: Modifier,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = 44.dp).testTag("ai_creation_labs"),
        colors = ButtonDefaults.textButtonColors(
            contentColor = Color(0xFF913DE0),
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        Text(text = "LABS")
    }
}

@Composable
fun SectionLabel(text: String) {
    // Uses the same colour and size as a SectionCard title, but without its 16dp start inset.
    Text(
        text = getLocalizedStringResource(text),
        color = GemColors.Subtle,
        fontSize = 13.sp,
    )
}

/**
 * Optional header above a rounded Surface2 panel; a null title leaves out the header entirely, so
 * the panel starts at the top.
 */
@Composable
fun SectionCard(
    title: String?,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        title?.let {
            Text(
                text = getLocalizedStringResource(it),
                modifier = Modifier.padding(start = 16.dp),
                color = GemColors.Subtle,
                fontSize = 13.sp,
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(GemColors.Surface2, RoundedCornerShape(12.dp))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}

/**
 * Generic picker row: the left half shows the localized title and the right half a button showing
 * the current selection, which opens a menu of all options.
 */
@Composable
fun <T : Serializable> ExpandableSettingsSection(
    title: String,
    tag: String,
    selected: T,
    options: List<T>,
    optionContent: @Composable (T) -> Unit,
    enabled: Boolean = true,
    onSelected: (T) -> Unit,
) {
    // Open or closed state is local to this composable, so each section opens independently.
    val expanded = remember { mutableStateOf(false) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = getLocalizedStringResource(title),
            modifier = Modifier.weight(1f),
            fontSize = 17.sp,
        )
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterEnd,
        ) {
            TextButton(
                onClick = { expanded.value = true },
                modifier = Modifier.testTag(tag),
                enabled = enabled,
            ) {
                // The same optionContent renders both the button label and every menu row, so the
                // selection looks like its menu entry.
                optionContent(selected)
            }
            DropdownMenu(
                expanded = expanded.value && enabled,
                onDismissRequest = { expanded.value = false },
            ) {
                // Each row's test tag joins tag and the option's toString; for example tag "model"
                // and an option printing as FAST give "model_FAST".
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { optionContent(option) },
                        onClick = {
                            expanded.value = false
                            onSelected(option)
                        },
                        modifier = Modifier.testTag("${tag}_$option"),
                    )
                }
            }
        }
    }
}

/**
 * Label and value each take half the row width. The label is localized and gets a trailing colon;
 * the value is shown as given and is right-aligned.
 */
@Composable
fun LabeledValue(
    label: String,
    value: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = "${getLocalizedStringResource(label)}:",
            modifier = Modifier.weight(1f),
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Text(
            text = value,
            modifier = Modifier.weight(1f),
            color = GemColors.Subtle,
            fontSize = 13.sp,
            textAlign = TextAlign.End,
        )
    }
}

/**
 * Reads jobStateFlow.value at call time rather than collected Compose state. The action runs only
 * when nothing is in progress and neither job nor lastResult is set; otherwise it is dropped
 * without notice.
 */
fun AiCreationViewModel.invokeIfIdle(action: () -> Unit) {
    val state = jobStateFlow.value
    if (!state.isInProgress && state.job == null && state.lastResult == null) {
        action()
    }
}

/**
 * Drops nulls and empty strings, then joins the rest with " · ". For example ("Fast", null) gives
 * "Fast", ("A", "B") gives "A · B", and (null, "") gives "—".
 */
fun joinNonBlank(
    first: String?,
    second: String?,
): String = listOfNotNull(first, second)
    .filter { it.isNotEmpty() }
    .joinToString(" · ")
    .ifEmpty { "—" }
