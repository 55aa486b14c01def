/*
 * Builds vertex data for drawing a whole texture as one quad. The constructor fills texture
 * coordinates and a packed white color, sizes the quad to the texture and centers its origin.
 * getVertices rebuilds corner positions lazily, applying scale and then rotation about the origin.
 * setSize writes positions directly only when no transform is active.
 */
package unnamed;

public class SpriteRegion {
    /**
     * True while corner positions are stale; getVertices clears it after rebuilding them.
     */
    public boolean dirty;
    public final ColorValue color;

    public Oz3Texture texture;
    public float rotation;
    public final float scaleX;
    public final float scaleY;


    /**
     * Rotation and scaling pivot, measured from the quad's lower-left corner.
     */
    public float originX = 0.0f;
    public float originY = 0.0f;
    public float viewportWidth = 0.0f;
    public float viewportHeight = 0.0f;

    /**
     * Ends up as the texture width in pixels after construction.
     */
    public int stride;

    /**
     * Four vertices of five floats each: x, y, packed color, u, v.
     */
    public final float[] vertices;

    public SpriteRegion(Oz3Texture texture) {
        int srcWidth = texture.image.getWidth();
        int srcHeight = texture.image.getHeight();
        this.vertices = new float[20];
        this.color = new ColorValue(1.0F, 1.0F, 1.0F, 1.0F);
        ColorValue white = ColorValue.WHITE;
        this.scaleX = 1.0F;
        this.scaleY = 1.0F;
        this.dirty = true;

        this.texture = texture;

        int srcX = 0;
        int srcY = 0;

        // Texture coordinates covering the whole texture
        final float u = 1f / this.texture.image.getWidth();
        final float v = 1f / this.texture.image.getHeight();
        // With the source at 0,0 and spanning the whole texture, u and v run from 0 to 1; for
        // example, a width of 256 gives a step of 1/256 and u2 = 1.
        float u1 = srcX * u;
        float v1 = srcY * v;
        float u2 = (srcX + srcWidth) * u;
        float v2 = (srcY + srcHeight) * v;

        int textureWidth = this.texture.image.getWidth();
        int textureHeight = this.texture.image.getHeight();
        this.stride = Math.round(Math.abs(u2 - u1) * textureWidth);
        Math.round(Math.abs(v2 - v1) * textureHeight);

        // Corners go lower-left, upper-left, upper-right, lower-right, and the lower corners take
        // v2.
        this.vertices[3] = u1;
        this.vertices[4] = v2;

        this.vertices[8] = u1;
        this.vertices[9] = v1;

        this.vertices[13] = u2;
        this.vertices[14] = v1;

        this.vertices[18] = u2;
        this.vertices[19] = v2;

        this.stride = Math.abs(srcWidth);
        Math.abs(srcHeight);
        this.color.red = 1.0F;
        this.color.green = 1.0F;
        this.color.blue = 1.0F;
        this.color.alpha = 1.0F;
        this.color.clamp();
        float packedColor = this.color.toFloatBits();
        this.vertices[2] = packedColor;
        this.vertices[7] = packedColor;
        this.vertices[12] = packedColor;
        this.vertices[17] = packedColor;
        // setSize returns early here because dirty is already true, so positions wait for the
        // first getVertices call.
        this.setSize(Math.abs(srcWidth), Math.abs(srcHeight));
        float halfWidth = this.viewportWidth / 2.0F;
        float halfHeight = this.viewportHeight / 2.0F;
        // Centers the pivot; a 64 by 32 texture gives an origin of 32, 16.
        this.originX = halfWidth;
        this.originY = halfHeight;
        this.dirty = true;

    }

    public final float[] getVertices() {
        float sx = this.scaleX;
        float sy = this.scaleY;
        // Positions are rebuilt only when dirty; otherwise the same cached array is returned.
        if (this.dirty) {
            this.dirty = false;
            // Corners are first placed relative to the origin: for 64 by 32 with origin 32, 16, x
            // spans -32 to 32; adding the origin back puts the unrotated quad at 0,0 to 64,32.
            float localX = -this.originX;
            float localY = -this.originY;
            float localX2 = localX + this.viewportWidth;
            float localY2 = localY + this.viewportHeight;
            float worldOriginX = 0.0F - localX;
            float worldOriginY = 0.0F - localY;
            if (sx != 1.0F || sy != 1.0F) {
                localX *= sx;
                localY *= sy;
                localX2 *= sx;
                localY2 *= sy;
            }

            float rad = this.rotation;
            if (rad != 0.0F) {
                int sinCount = MathUtil.sinCount;
                float[] sinTableArray = MathUtil.SinTable.TABLE;
                // Table lookups for cosine and sine of the rotation in degrees
                float cos = sinTableArray[(int) ((rad + 90.0F) * 45.511112F) & 16383];
                float sin = sinTableArray[(int) (rad * 45.511112F) & 16383];
                float costX1 = localX * cos;
                float sinTX2 = localX * sin;
                float cosTX3 = localY2 * cos;
                float sinTY3 = localY2 * sin;
                float x1 = costX1 - localY * sin + worldOriginX;
                float y1 = localY * cos + sinTX2 + worldOriginY;
                this.vertices[0] = x1;
                this.vertices[1] = y1;
                float x2 = costX1 - sinTY3 + worldOriginX;
                float y2 = sinTX2 + cosTX3 + worldOriginY;
                this.vertices[5] = x2;
                this.vertices[6] = y2;
                float x3 = localX2 * cos - sinTY3 + worldOriginX;
                float y3 = cosTX3 + localX2 * sin + worldOriginY;
                this.vertices[10] = x3;
                this.vertices[11] = y3;
                // The fourth corner follows from the other three because opposite sides stay
                // parallel and equal.
                this.vertices[15] = x3 - x2 + x1;
                this.vertices[16] = y3 - (y2 - y1);
                return this.vertices;
            }

            float x1 = localX + worldOriginX;
            float y1 = localY + worldOriginY;
            float x2 = localX2 + worldOriginX;
            float y2 = localY2 + worldOriginY;
            this.vertices[0] = x1;
            this.vertices[1] = y1;
            this.vertices[5] = x1;
            this.vertices[6] = y2;
            this.vertices[10] = x2;
            this.vertices[11] = y2;
            this.vertices[15] = x2;
            this.vertices[16] = y1;
        }
        return this.vertices;
    }

    public void setSize(float width, float height) {

        this.viewportWidth = width;
        this.viewportHeight = height;
        if (this.dirty) return;

        // Without a transform, the quad is written from 0,0 to width,height; any rotation or scale
        // instead defers the work to getVertices.
        if (this.rotation == 0.0f && this.scaleX == 1f && this.scaleY == 1f) {
            float x2 = width + 0.0f;
            float y2 = height + 0.0f;
            this.vertices[0] = 0f;
            this.vertices[1] = 0f;

            this.vertices[5] = 0f;
            this.vertices[6] = y2;

            this.vertices[10] = x2;
            this.vertices[11] = y2;

            this.vertices[15] = x2;
            this.vertices[16] = 0f;
        } else {
            this.dirty = true;
        }
    }
}
