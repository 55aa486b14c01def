/*
 * Submits a draft through the session store and returns the result after transforming it with the
 * integer mapper.
 */
package unnamed

class DraftObserver(
    @JvmField val repository: DictationSessionStore
) {
    fun observeDraft(editor: String, draft: DraftPreview, flag: Boolean): OperationResult<DraftPreview> {
        return ResultMapper.transform(
            repository.submitDraft(editor, draft, flag),
            IntMapper(9)
        )
    }
}
