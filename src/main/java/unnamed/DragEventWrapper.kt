package unnamed

import android.view.DragEvent

/**
 * A wrapper around a platform [DragEvent].
 */
public class DragEventWrapper(
    public val event: DragEvent,
)
