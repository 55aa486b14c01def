/*
 * Anything implementing onFrame is also a DrawScopeWrapper.
 */
package unnamed

public interface FrameListener2 : DrawScopeWrapper {
    public fun onFrame()
}
