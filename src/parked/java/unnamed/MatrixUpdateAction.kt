package unnamed

/**
 * Applies a received matrix to the target node while that node is attached.
 */
class MatrixUpdateAction(
    private val target: TargetNode
) : Function1<MatrixHolder, Unit> {
    override fun invoke(holder: MatrixHolder) {
        // The matrix is read before the attach check, and a detached target drops it rather than
        // queueing it.
        val matrix: FloatArray = holder.values
        if (!target.isAttached()) {
            return
        }
        NodeUtils.ownerOf(target).applyMatrix(target, matrix)
    }
}
