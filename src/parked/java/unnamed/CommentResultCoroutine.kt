/*
 * Loads the loader's comment through its lazily created repository; a null commentId throws.
 */
package unnamed

suspend fun CommentResultCoroutine(viewModel: CommentDataLoader): Any? {
    val value = viewModel.repositoryLazy.value
    val s = viewModel.commentId!!
    return value.load(s)
}
