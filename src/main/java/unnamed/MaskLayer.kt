/*
 * Value type for a mask layer whose equality, hash and text form each use all three fields: mask
 * id, blend type and layer JSON.
 */
package unnamed

import org.json.JSONObject

internal class MaskLayer(val maskID: String,
                                       val blendType: Int,
                                       val layerJson: JSONObject) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other !is MaskLayer)
            return false

        if (maskID != other.maskID)
            return false
        if (blendType != other.blendType)
            return false
        if (layerJson != other.layerJson)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = maskID.hashCode()
        // Fields are folded in the same order that equals checks them, with 31 as the multiplier,
        // so layers that are equal hash alike.
        result = 31 * result + blendType.hashCode()
        result = 31 * result + layerJson.hashCode()
        return result
    }

    override fun toString(): String {
        return "MaskLayer(maskID=$maskID, blendType=$blendType, layerJson=$layerJson)"
    }
}
