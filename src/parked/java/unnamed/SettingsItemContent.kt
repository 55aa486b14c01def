/*
 * Draws one settings list item as a composable lambda. It reads a preview-ready flag from the
 * settings state and passes it, with isSelected and isEnabled, to SettingsItemFrame. The inner
 * content is a SettingsItemBody wrapped by ContentBlocks.remember. Except for isEnabled and
 * settingsState, every constructor value is only forwarded to that body; isSelected goes to both
 * the body and the frame.
 */
package unnamed

class SettingsItemContent(
    val isSelected: Boolean,
    val isEnabled: Boolean,
    val settingsState: ObservableValue<*>,
    val density: DisplayDensity,
    val stepsState: ObservableValue<StepsInfo>,
    val iconPainter: ContentBlock,
    val isLoading: Boolean,
    val viewModelCallbacks: JobState,
    val showHints: Boolean,
    val title: String,
    val colorScheme: TokenPurchaseCompletion,
    val aiViewModel: AiCreationViewModel,
    val iconPainterModifier: Modifier2,
    val onRequestInput: (((String) -> Unit) -> Unit),
    val dimensions: KeyboardController,
    val elevation: SelectionListener,
    val scrollState: ScrollHandle,
    val searchQuery: ObservableValue<*>,
    val lazyListState: DictationViewModel,
    val onValueChange: (String) -> Unit,
    val errorState: ObservableValue<*>,
    val selectedState: ObservableValue<*>,
    val hintState: ObservableValue<*>,
    val loadingState: ObservableValue<*>,
    val expandedState: ObservableValue<Boolean>,
    val textFieldColors: EditorHost,
    val isReadOnly: Boolean,
    val trailingContent: ContentBlock,
    val isEnabledByDefault: Boolean
) : (ListItemScope, UiComposer, Int) -> Unit {
    override fun invoke(eq: ListItemScope, composer: UiComposer, changed: Int) {
        // Nothing changed and the composer may skip: reuse the previous content
        if ((changed and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The settings value must be an AiCreationPresentationState; a value of another type,
            // or null, makes this cast throw. The flag is read again on each pass that is not
            // skipped.
            val isPreviewReady = (settingsState.value as AiCreationPresentationState).isPreviewReady()
            // Builds the body from the remaining constructor values and hands it, under a fixed
            // integer key, to ContentBlocks.remember with the current composer.
            val body = ContentBlocks.remember(
                -278226569,
                SettingsItemBody(
                    density,
                    stepsState,
                    iconPainter,
                    isSelected,
                    isLoading,
                    viewModelCallbacks,
                    showHints,
                    title,
                    colorScheme,
                    aiViewModel,
                    iconPainterModifier,
                    onRequestInput,
                    dimensions,
                    elevation,
                    scrollState,
                    searchQuery,
                    lazyListState,
                    onValueChange,
                    errorState,
                    selectedState,
                    hintState,
                    loadingState,
                    expandedState,
                    textFieldColors,
                    isReadOnly,
                    trailingContent,
                    isEnabledByDefault
                ),
                composer
            )
            // The frame gets the selection and enabled flags together with the freshly read
            // preview flag, plus the remembered body.
            SettingsItemFrame.content(isSelected, isEnabled, isPreviewReady, body, composer, 3072)
        }
    }
}
