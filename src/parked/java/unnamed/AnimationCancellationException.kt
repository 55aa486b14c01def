/*
 * A CancellationException that carries an Int value and a velocity to whoever catches it.
 */
package unnamed

import java.util.concurrent.CancellationException

public class AnimationCancellationException(
    public val value: Int,
    public val velocity: Ke<Float, Ne>,
) : CancellationException()
