/*
 * Holds a layer's 3D position, rotation and scale as Gson reads them. Each axis may come from a
 * nested vector object or from its own flat string key. Each getter picks one axis from these two
 * sources and returns a non-null string, so callers parse the raw text.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

data class Transformable3DLayer(
    @SerializedName(POSITION) private val position: JsonVector3?,
    @SerializedName(POS_X) private val posX: String?,
    @SerializedName(POS_Y) private val posY: String?,
    @SerializedName(POS_Z) private val posZ: String?,

    @SerializedName(ROTATION) private val rotation: JsonVector3?,
    @SerializedName(ROT_X) private val rotX: String?,
    @SerializedName(ROT_Y) private val rotY: String?,
    @SerializedName(ROT_Z) private val rotZ: String?,

    @SerializedName(SCALE) private val scale: JsonVector3?,
    @SerializedName(SCALE_X) private val scX: String?,
    @SerializedName(SCALE_Y) private val scY: String?,
    @SerializedName(SCALE_Z) private val scZ: String?,
) {
    // The vector form takes precedence over the single-axis fields.
    fun getPositionX() = this.position?.x ?: posX.orEmpty()
    /**
     * A null axis inside a present vector also falls through to the flat key. With neither, the
     * result is empty: {"y":"5"} gives getPositionY() = "5" and getPositionZ() = "".
     */
    fun getPositionY() = this.position?.y ?: posY.orEmpty()
    fun getPositionZ() = this.position?.z ?: posZ.orEmpty()

    fun getRotationX() = this.rotation?.x ?: rotX.orEmpty()
    fun getRotationY() = this.rotation?.y ?: rotY.orEmpty()
    fun getRotationZ() = this.rotation?.z ?: rotZ.orEmpty()

    fun getScaleX() = this.scale?.x ?: scX.orEmpty()
    fun getScaleY() = this.scale?.y ?: scY.orEmpty()
    fun getScaleZ() = this.scale?.z ?: scZ.orEmpty()

    companion object {
        // Flat position keys are bare axis names, while rotation and scale keys carry a prefix.
        const val POSITION = "position"
        const val POS_X = "x"
        const val POS_Y = "y"
        const val POS_Z = "z"
        const val ROTATION = "rotation"
        const val ROT_X = "rotation_x"
        const val ROT_Y = "rotation_y"
        const val ROT_Z = "rotation_z"
        const val SCALE = "scale"
        const val SCALE_X = "scale_x"
        const val SCALE_Y = "scale_y"
        const val SCALE_Z = "scale_z"
    }
}
