package unnamed

import androidx.emoji2.text.EmojiCompat

/**
 * Provides the means to determine if the emojis are ready to be used.
 */
class EmojiReadiness {
  var readiness: StateRef<Boolean>? = null

  fun checkReadiness(): StateRef<Boolean> {
    val emojiCompat = EmojiCompat.get()
    val loadState = emojiCompat.loadState
    // Already loaded: a constant true state is returned and no callback is registered.
    if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
      return ConstantState(true)
    }

    // Starts false; the registered callback sets it to true once EmojiCompat finishes
    // initializing.
    return BooleanStateFactory.create(false).also {
      emojiCompat.registerInitCallback(ReadinessListener(it, this))
    }
  }

  class ReadinessListener(private val state: MutableValueState<Boolean>, private val owner: EmojiReadiness) :
    EmojiCompat.InitCallback() {

    /**
     * Called when [EmojiCompat] failed to initialize.
     */
    override fun b() {
      // On failure the returned state stays false; only readiness changes.
      owner.readiness = ReadinessStates.failed
    }

    /**
     * Called when [EmojiCompat] is initialized and ready to be used.
     */
    override fun onInitialized() {
      // marking as ready
      state.value = true
      owner.readiness = ConstantState(true)
    }
  }
}
