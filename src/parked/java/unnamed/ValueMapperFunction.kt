/*
 * Applies one of four conversions, chosen by kind. Kind 1 checks a pair's second value, kind 2
 * restores a packed text unit and kind 3 emits two names. Any other kind sets fit-center scaling
 * on an image request.
 */
package unnamed

class ValueMapperFunction(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            1 -> {
                val pair = input as Pair<*, *>
                // Throws IllegalStateException when the pair's second element is blank or empty;
                // otherwise the pair is returned unchanged.
                if (StringUtils3.isBlank(pair.second as CharSequence) || (pair.second as CharSequence)
                        .length == 0
                ) {
                    throw IllegalStateException()
                }
                pair
            }
            2 -> {
                // False means an unspecified unit. Otherwise index 0 holds the float value and
                // index 1 the saved unit kind, and a null at either index throws
                // NullPointerException.
                if (input == false) {
                    PackedTextUnit(PackedTextUnit.UNSPECIFIED)
                } else {
                    val list = input as List<Any?>
                    val value = (list[0] as Float?)!!
                    val raw = list[1]
                    val saver = Savers.textUnitKindSaver
                    val unitKind = (if (raw != null) saver.restore.invoke(raw) as TextUnitKind? else null)!!
                    PackedTextUnit(TextUnits.pack(unitKind.packedValue, value))
                }
            }
            3 -> {
                val emit = input as (String) -> Any?
                emit("User")
                emit("UserFollowing")
                // Returns Unit after calling the emitter with "User" and then "UserFollowing".
                Unit
            }
            else -> {
                val request: ImageRequestOptions = input as ImageRequest
                val options = request.withScaleTransform(ScaleStrategy.FIT_CENTER, FitCenterTransformation())
                // Marks the transform as a scale-only transform before the request is returned.
                options.scaleOnlyTransform = true
                options as ImageRequest
            }
        }
    }
}
