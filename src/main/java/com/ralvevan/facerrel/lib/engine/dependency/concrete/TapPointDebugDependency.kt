package com.ralvevan.facerrel.lib.engine.dependency.concrete

import android.graphics.PointF
import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost

/**
 * The point of the last tap on the face, for drawing it while debugging input.
 */
class TapPointDebugDependency : BaseDependencyHost<PointF>() {

    override fun updateSelf(currentTimeMillis: Long) {
    }

    override fun get(): PointF = tapPoint

    companion object {
        @Volatile
        private var tapPoint = PointF(-1f, -1f)

        @JvmStatic
        fun setTapPoint(x: Float, y: Float) {
            tapPoint = PointF(x, y)
        }
    }
}
