/*
 * Describes a requested viewfinder surface by size, implementation mode and request id, with value
 * equality over all four fields.
 */
package unnamed

class ViewfinderSurfaceRequest(



    public val width: Int,

    public val height: Int,

    public val implementationMode: SurfaceImplementationMode?,

    public val requestId: String?,
) {
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ViewfinderSurfaceRequest) return false
        val other: ViewfinderSurfaceRequest = other
        if (this.width != other.width) return false
        if (this.height != other.height) return false
        if (this.implementationMode != other.implementationMode) return false
        if (this.requestId != other.requestId) return false
        return true
    }

    /**
     * Combines the fields with multiplier 31 and treats a null as 0, e.g. width 2, height 3 and
     * both nulls give 62465.
     */
    public override fun hashCode(): Int {
        var result: Int = width.hashCode()
        result = 31 * result + height
        result = 31 * result + (implementationMode?.hashCode() ?: 0)
        result = 31 * result + (requestId?.hashCode() ?: 0)
        return result
    }

    public override fun toString(): String {
        return ("ViewfinderSurfaceRequest(width=" + width
                + ", height=" + height
                + ", implementationMode=" + implementationMode
                + ", requestId=" + requestId + ')')
    }

}
