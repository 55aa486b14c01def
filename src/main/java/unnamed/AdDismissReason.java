package unnamed;

/**
 * Lists the four reasons an ad can be dismissed.
 */
public enum AdDismissReason {
    VIDEO_CONTROLS,
    CLOSE_AD,
    NOT_VISIBLE,
    OTHER
}
