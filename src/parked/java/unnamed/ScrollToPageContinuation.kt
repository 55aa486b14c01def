package unnamed

/**
 * Moves this pager to [page] with a zero page offset.
 */
public suspend fun PagerState.at(
    page: Int,
) {
    i()
    val offset = 0f
    // The offset must lie within -0.5 to 0.5; a constant 0f always passes.
    if (!(-0.5f <= offset) || !(offset <= 0.5f)) {
        Ik1.a("pageOffsetFraction 0.0 is not within the range -0.5 to 0.5")
    }
    w(k(page), 0f, true)
}
