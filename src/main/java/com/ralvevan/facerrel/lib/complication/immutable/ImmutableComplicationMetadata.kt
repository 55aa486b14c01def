/*
 * Stores a fixed snapshot of a complication's shape, position and size, either copied from another
 * metadata object or given directly.
 */
package com.ralvevan.facerrel.lib.complication.immutable

import com.ralvevan.facerrel.lib.complication.ComplicationMetadata

class ImmutableComplicationMetadata : ComplicationMetadata {

    override val shape: ComplicationMetadata.Shape
    override val posX: Double
    override val posY: Double
    override val sizeX: Double
    override val sizeY: Double

    /**
     * Each property of the source is read once, so later changes to the source do not reach this
     * copy.
     */
    constructor(metadata: ComplicationMetadata) {
        this.shape = metadata.shape
        this.posX = metadata.posX
        this.posY = metadata.posY
        this.sizeX = metadata.sizeX
        this.sizeY = metadata.sizeY
    }

    constructor(shape: ComplicationMetadata.Shape, posX: Double, posY: Double, sizeX: Double, sizeY: Double) {
        this.shape = shape
        this.posX = posX
        this.posY = posY
        this.sizeX = sizeX
        this.sizeY = sizeY
    }

}
