package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.camera

import android.opengl.Matrix

/**
 * A simple camera for projecting sets of 3D vertices in OpenGL apps.
 *
 */

class SimpleCamera {
    val modelViewProjection = FloatArray(16)
    private val projection = FloatArray(16)
    private val view = FloatArray(16)
    private var rotation = 0f


    /**
     * A 400x300 target gives ratio 1.333, so x spans ±1.333, y spans ±1, and depth runs from 3 to
     * 7.
     */
    fun calculateProjectionMatrix(width: Int, height: Int) {
        val ratio = width.toFloat() / height
        Matrix.frustumM(projection, 0, -ratio, ratio, -1.0f, 1.0f, 3.0f, 7.0f)
    }

    fun calculateViewMatrix() {
        // Set the camera position (View matrix)
        Matrix.setLookAtM(view, 0, 0.0f, 0.0f, -3.2f, 0.0f, 0f, 0f, 0f, 1.0f, 0.0f)

        // Rotate the view around the Z axis
        Matrix.rotateM(view, 0, rotation, 0f, 0f, 1f)
    }

    /**
     * Projection times view, so run both calculate methods first.
     */
    fun calculateModelViewProjectionMatrix() {
        Matrix.multiplyMM(modelViewProjection, 0, projection, 0, view, 0)
    }

    /**
     * Replaces the angle rather than adding to it.
     */
    fun rotate(velocity: Float, elapsedTimeSeconds: Float) {
        rotation = velocity * elapsedTimeSeconds
    }
}
