package com.ralvevan.facerrel.lib.engine.clearsky

import android.graphics.Canvas

import com.ralvevan.facerrel.lib.engine.Engine

import java.util.concurrent.atomic.AtomicReference

abstract class CanvasEngine: Engine {

    /**
     * Holds the transaction for the frame in progress. It is null before the first transaction and
     * after finish().
     */
    private val canvasTransaction = AtomicReference<CanvasTransaction?>()

    /** The CanvasTransaction represents a single frame-render operation from our canvas.  */
    inner abstract class CanvasTransaction(protected val canvas: Canvas?) {
        @Throws(InterruptedException::class)
        abstract fun draw()

        // Clears this transaction if it is still current; a newer one is left in place. After
        // that, draw() throws until a new transaction starts.
        fun finish() {
            canvasTransaction.compareAndSet(this, null)
        }
    }

    /**
     * Creates a new Canvas Transaction, and prepares to render the next frame to the given Canvas
     * instance. This must be called before draw() can be executed.
     *
     * @param canvas The Canvas instance on which we will draw.
     */
    fun startCanvasTransaction(canvas: Canvas?): CanvasTransaction {
        val transaction = createTransaction(canvas)
        // Replaces any unfinished transaction, so only the newest one is drawn.
        canvasTransaction.set(transaction)
        return transaction
    }

    /** Creates a new concrete CanvasTransaction.  */
    protected abstract fun createTransaction(canvas: Canvas?): CanvasTransaction

    @Throws(InterruptedException::class)
    final override fun draw() {
        // Reads the reference once, so a concurrent finish() cannot null it between the check and
        // the draw.
        val transaction = canvasTransaction.get()
        if (transaction == null) {
            throw IllegalStateException("No canvas transaction started; must call startCanvasTransaction() before rendering a frame.")
        }
        transaction.draw()
    }
}
