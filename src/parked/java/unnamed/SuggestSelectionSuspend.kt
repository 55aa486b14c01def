/*
 * Asks a TextClassifier to suggest a selection for the given text and range, returns the suggested
 * range, and caches classification data for it. On Android S and later, a classification bundled
 * with the suggestion is stored straight into the cache under the cache's mutex. Otherwise the
 * cache's own suggest routine runs with the text, range and classifier.
 */
package unnamed

import android.os.Build
import android.view.textclassifier.TextClassifier

class SuggestSelectionSuspend(
    private val text: CharSequence,
    private val selection: TextRange,
    private val textClassificationCache: TextClassificationCache
) : suspend (TextClassifier) -> TextRange {

    override suspend fun invoke(
        textClassifier: TextClassifier
    ): TextRange {
        SelectionRequestSupport.prepare()
        val selectionStart = selection.min
        val selectionEnd = selection.max
        // Built from the selection's min and max, so a reversed range still gives start before
        // end; the cache's locale is attached and, from S, includeCustom is applied.
        val selectionRequest = SelectionRequests.create(text, selectionStart, selectionEnd)
            .let { SelectionRequestLocales.withLocale(it, textClassificationCache.locale) }
            .apply { if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) SelectionRequestOptions.includeCustom(this) }
            .let { SelectionRequestBuilds.build(it) }

        val selectionSuggestion = SelectionSuggestions.suggest(textClassifier, selectionRequest)
        val value = TextRange(selectionSuggestion.selectionStartIndex, selectionSuggestion.selectionEndIndex)
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            SelectionClassifications.classification(selectionSuggestion) != null
        ) {
            val mutex = textClassificationCache.mutex
            mutex.lock()
            try {
                textClassificationCache.value = TextClassificationResult(
                    text, value, SelectionClassifications.classification(selectionSuggestion)!!
                )
            } finally {
                mutex.unlock(null)
            }
        } else {
            textClassificationCache.suggest(text, value, textClassifier)
        }
        return value
    }
}
