/*
 * Shows a modal bottom sheet that introduces AI creation, with example art, a heading, body text,
 * a call-to-action button and a close button. The sheet calls onPresented whenever it is fully
 * expanded while the window has focus and the lifecycle is resumed. The call-to-action, the close
 * button and a swipe or outside tap all go through one local dismiss function. That function
 * animates the sheet away, then removes it from composition and calls onDismissed with whether the
 * user chose to try creation. AiCreationIntroductionExamples hands the localized prompts and theme
 * flags to a plain Android View through its tag.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ralvevan.facerrel.ui.compose.aicreation.useAlternateAiCreationExamples
import kotlinx.coroutines.launch

/**
 * onDismissed receives true only when the dismissal came from the call-to-action button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiCreationIntroductionSheet(onPresented: () -> Unit, onTryCreation: () -> Unit, onDismissed: (Boolean) -> Unit) {
    // Skipping the partial state lets the sheet settle straight into Expanded, which is the state
    // the presentation check waits for.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val scope = rememberCoroutineScope()
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // This is read as state, so a pause or resume re-runs the presentation effect below.
    val lifecycleState by lifecycle.currentStateFlow.collectAsStateWithLifecycle()
    var isDismissing by remember { mutableStateOf(false) }
    var showSheet by remember { mutableStateOf(true) }
    // The effect calls the latest onPresented lambda without restarting when the caller passes a
    // new one.
    val currentOnPresented by rememberUpdatedState(onPresented)

    // Hides the sheet and reports the dismissal; repeated requests are ignored while one is running.
    fun dismiss(tryCreation: Boolean) {
        if (isDismissing) {
            return
        }
        isDismissing = true
        // onTryCreation fires at once, before the hide animation starts, while onDismissed waits
        // until the sheet is actually hidden.
        if (tryCreation) {
            onTryCreation()
        }
        scope.launch {
            try {
                sheetState.hide()
                // If hide() throws or is cancelled, this check is never reached, so showSheet
                // stays true and onDismissed is not called. The finally block still re-enables
                // dismissal.
                if (!sheetState.isVisible) {
                    showSheet = false
                    onDismissed(tryCreation)
                }
            } finally {
                // Resetting the flag in finally means a failed hide does not leave both buttons
                // disabled.
                isDismissing = false
            }
        }
    }

    // showSheet is remembered, so once a dismissal completes, this composable emits nothing for as
    // long as it stays in composition.
    if (!showSheet) {
        return
    }
    ModalBottomSheet(
        onDismissRequest = { dismiss(tryCreation = false) },
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 36.dp, topEnd = 36.dp),
        containerColor = Color.White,
        dragHandle = null,
    ) {
        val windowInfo = LocalWindowInfo.current
        // The effect relaunches each time the sheet value, lifecycle state or window focus
        // changes. onPresented can therefore fire again, for example after the app is paused and
        // resumed while the sheet is expanded.
        LaunchedEffect(sheetState.currentValue, lifecycleState, windowInfo.isWindowFocused) {
            if (sheetState.currentValue == SheetValue.Expanded &&
                windowInfo.isWindowFocused &&
                lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                currentOnPresented()
            }
        }
        Box(modifier = Modifier.fillMaxWidth().testTag("ai_creation_introduction")) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(40.dp))
                AiCreationIntroductionExamples()
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(2131886181),
                    modifier = Modifier.fillMaxWidth().semantics(mergeDescendants = false) { heading() },
                    color = Color(0xFF181A26),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    text = stringResource(2131886180),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF424242),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 21.sp,
                )
                Spacer(Modifier.height(20.dp))
                // This is the pill-shaped call-to-action. Its click is disabled while a dismissal
                // is running, so taps during the hide animation are ignored.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .clip(RoundedCornerShape(percent = 100))
                        .drawBehind { drawRect(Color.Black) }
                        .clickable(enabled = !isDismissing, role = Role.Button) { dismiss(tryCreation = true) }
                        .padding(horizontal = 24.dp, vertical = 16.dp)
                        .testTag("ai_creation_introduction_cta"),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = stringResource(2131886179),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(Modifier.height(12.dp))
            }
            // Drag handle
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 6.dp)
                    .size(width = 36.dp, height = 5.dp)
                    .background(Color(0xFFD0D0D0), CircleShape)
                    .clearAndSetSemantics { },
            )
            // The same string serves as the click label and as the icon's content description, so
            // screen readers announce one consistent name.
            val closeLabel = stringResource(2131886694)
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 23.dp, end = 24.dp)
                    .size(44.dp)
                    .clip(CircleShape)
                    .clickable(enabled = !isDismissing, onClickLabel = closeLabel, role = Role.Button) {
                        dismiss(tryCreation = false)
                    }
                    .testTag("ai_creation_introduction_close"),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(2131231276),
                    contentDescription = closeLabel,
                    tint = colorResource(2131099951),
                    modifier = Modifier
                        .size(32.dp)
                        .background(colorResource(2131099799), CircleShape)
                        .padding(4.dp),
                )
            }
        }
    }
}

@Composable
fun AiCreationIntroductionExamples() {
    // Both flags are read here so the View below is updated when either one changes.
    val useAlternate = useAlternateAiCreationExamples()
    val darkTheme = isSystemInDarkTheme()
    // Example prompts mapped to their localized texts
    val examples = mapOf(
        "\u201cMy kids in a\rpaper-cut collage\u201d" to stringResource(2131886358),
        "\u201cA mountain run\rwith my daily stats\u201d" to stringResource(2131886361),
        "\u201cKoi fish and\rwater lilies\u201d" to stringResource(2131886360),
        "\u201cA game-day poster\rin navy and orange\u201d" to stringResource(2131886359),
    )
    // clearAndSetSemantics removes the whole example area from the accessibility tree.
    BoxWithConstraints(
        modifier = Modifier
            .offset(y = 16.dp)
            .fillMaxWidth()
            .height(298.4f.dp)
            .clip(RoundedCornerShape(0.dp))
            .clearAndSetSemantics { },
    ) {
        // The width is capped at 321.6dp. A 360dp-wide parent gives 321.6dp, while a 300dp parent
        // gives 300dp. size(width) then makes the View square.
        val width = minOf(maxWidth, 321.6f.dp)
        // update stores a Triple of the prompt map, the alternate flag and the dark-theme flag in
        // the View's tag on every recomposition, and onRelease clears the tag.
        AndroidView(
            factory = { context -> View(context) },
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = (-12).dp)
                .size(width),
            onRelease = { view -> view.tag = null },
            update = { view -> view.tag = Triple(examples, useAlternate, darkTheme) },
        )
    }
}
