package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render;

/**
 * A {@link TransformNode} subclass that applies a fixed velocity to the rotation done to its child.
 */
public class ConstantRotationNode extends TransformNode {

    /**
     * The constant progression to apply to this node's rotation, in degrees per second.
     */
    private float velocity = 0;

    /**
     * The time, in ms, of the last update done to this node.
     */
    private long lastUpdateTimeMillis = 0;

    /**
     * Empty constructor.
     */
    public ConstantRotationNode() {

    }

    /**
     * Constructs a completely initialized {@link ConstantRotationNode} object.
     *
     * @param velocity The constant progression to apply to this node's rotation, in degrees per second.
     */
    public ConstantRotationNode(final float velocity) {
        super();

        this.velocity = velocity;
    }

    @Override
    protected boolean updateSelf(long timestamp) {
        super.updateSelf(timestamp);

        // Set the last-update time, if necessary.
        if(lastUpdateTimeMillis == 0) {
            // Zero means no update has happened yet, so the first update adds no rotation.
            lastUpdateTimeMillis = timestamp;
        }

        // Compute elapsed seconds.
        final float elapsedSeconds = (float)(timestamp - lastUpdateTimeMillis) / 1000.0f;

        // Update rotation.
        final float updatedRotation = getRotationDeg() + (velocity * elapsedSeconds);
        // For example, velocity 90 with timestamps 1000 then 1500 gives 0.5 elapsed seconds, so
        // the rotation grows by 45 degrees.
        setRotationDeg(updatedRotation);

        // Update last-update time.
        lastUpdateTimeMillis = timestamp;
        // This always reports an update, even when the velocity is zero.
        return true;
    }
}
