/*
 * Holds animation state in mutable fields, alongside Frame, an immutable snapshot of time, amount
 * and the exiting, completed and idle flags.
 */
package com.ralvevan.facerrel.ui.compose.aicreation

internal class AiCreationFieldState {
    data class Frame(
        val time: Float,
        val amount: Float,
        val exiting: Boolean,
        val completed: Boolean,
        val idle: Boolean,
    )

    var time = 0f
    var amount = 0f
    var progress = 0f
    var isLooping = false
    var isPaused = false
    var isIdle = false
    var isCompleted = false
    var isExiting = false
    var startTime: Long? = null
}
