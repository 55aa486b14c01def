/*
 * Declares the operations on AI creation items. It offers streams for all, draft and selected
 * items, for the feed and for generation status. It also offers suspending calls to load, page,
 * search, save, insert, update, mark, delete, sync and submit items.
 */
package unnamed

import kotlin.Unit

interface DataSource {
    fun observeAll(): StateStream<AiPreviewItem>

    fun observeFeed(): StateStream<Result2<CreationOutcome>>

    fun observeDrafts(): StateStream<AiPreviewItem>

    fun observeSelected(): StateStream<AiPreviewItem>

    suspend fun loadInitial(): Result2<Unit>

    suspend fun refresh(): Any?

    suspend fun fetchPage(str: String, pageSize: PageRequest?): Result2<AiCreationItem>

    suspend fun search(query: String): Result2<AiCreationSnapshot>

    suspend fun saveEntry(item: CreationEntry): Any?

    suspend fun removeItem(aiCreation: AiPreviewItem): Any?

    suspend fun insertItem(aiCreation: AiPreviewItem): Any?

    suspend fun updateItem(aiCreation: AiCreationItem): Any?

    suspend fun markRead(aiCreationId: String): Any?

    suspend fun deleteById(aiCreationId: String): Result2<Unit>

    suspend fun clearCache(): Any?

    suspend fun sync(): Any?

    suspend fun submit(): Any?

    fun enqueue(preLaunchArgs: CreationOutcome): Result2<Unit>

    /**
     * Like enqueue and setFlag, cancelById is not suspend, so implementations must answer without
     * suspending the caller.
     */
    fun cancelById(jobId: String): Result2<Unit>

    fun observeStatus(): StateStream<GenerationStatus>

    suspend fun rename(name: String?): Result2<Unit>

    fun setFlag(name: String, value: Boolean)

    suspend fun setEnabled(enabled: Boolean): Result2<Unit>

}
