package com.ralvevan.facerrel.lib.engine

import com.ralvevan.facerrel.lib.engine.util.FrameRateListener

/**
 * Contract for Engine classes, which manage the logic necessary to progress from one state of
 * a compiled SceneGraph to the next.
 *
 * Engines are responsible for (1) executing the animation logic necessary to transition
 * the current watchface from one state to the next, and then (2) executing the drawing logic
 * necessary to render each individual node to the screen.
 *
 */
interface Engine
{
    /**
     * Sets the compiled SceneGraph that this Engine should update and draw.
     */
    fun setSceneGraph(sceneGraph: SceneGraph)

    /**
     * Attaches a listener for a new frame update.
     */
    fun attachFrameRateListener(frameRateListener: FrameRateListener)


    /**
     * Handles a given click input event for the current watch-frame.
     *
     * @param posX The horizontal location of the event.
     * @param posY The vertical location of the event.
     */
    fun handleClickEvent(posX: Float, posY: Float)

    /**
     * Advances the animation state in the compiled SceneGraph (if necessary) to the given time.
     */
    fun update(currentTimeMillis: Long)

    /**
     * Executes the drawing logic necessary to render each individual SceneNode in the graph.
     * The update() step needs to be called prior to this method in order to ensure that
     * SceneNodes all have the necessary data available.
     */
    @Throws(InterruptedException::class)
    fun draw()


    /** Clears and shuts down the Engine, and performs any necessary tear-down logic.  */
    fun shutdown()
}
