/*
 * Bound callable that asks its CommentViewModel receiver for more comments: unless it is loading
 * or at the end, it raises limit by 20 and reloads.
 */
package unnamed

class LoadMoreAction(arity: Int,
                     receiver: Any?,
                     owner: Class<*>?,
                     name: String,
                     signature: String, flags: Int) : CallableReference(arity, receiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
            val viewModel = receiver as CommentViewModel
            if (!viewModel.isLoading && !viewModel.isEndReached) {
                viewModel.limit += 20
                viewModel.load(false)
            }

        return
    }
}
