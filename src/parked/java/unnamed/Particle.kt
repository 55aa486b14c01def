/*
 * Holds one particle's drawing state: position, velocity, shape, paint colour, random scale and
 * pixel size.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.RectF

import java.util.Random

class Particle(
    val location: Vector2,
    color: Int,
    size: ParticleSize,
    val shape: ParticleShape,
    var birthTime: Long,
    val fades: Boolean,
    val velocity: Vector2,
) {
    var rotation = 0f
    val acceleration: Vector2 = Vector2(0f, 0f)
    /**
     * Size in pixels is sizeDp times the system density.
     */
    val size: Float = size.sizeDp * Resources.getSystem().displayMetrics.density
    val paint: Paint = Paint()
    var scale = 1f
    var currentSize = this.size
    val bounds = RectF()

    val lifetime = 60f
    var colorAlpha = 255
    init {
        val a_3 = Resources.getSystem().displayMetrics.density * 0.29f
        // Random scale in [d, 4d), where d = density × 0.29; at density 2.0 that gives 0.58 up to
        // 2.32.
        scale = Random().nextFloat() * (3 * a_3) + a_3
        paint.color = color
    }
}
