/*
 * Packs seven unrelated one-argument callbacks into one function object. The constructor's variant
 * picks a branch, and reference and flag carry captured values that each branch casts to the types
 * it needs. Only branches 0 to 3 read the invoke argument. Because the casts happen at invoke
 * time, a mismatched combination of variant, reference and flag can throw ClassCastException.
 */
package unnamed

import android.content.Context
import android.content.Intent
import androidx.wear.remote.interactions.RemoteActivityHelper
import com.google.android.gms.wearable.Node
import java.util.concurrent.Executors

/**
 * Represents a lambda that is compiled with a switch on a constant variant.
 */
class SwitchedLambda(
  val variant: Int,
  val reference: Any?,
  val flag: Any?,
) : (Any?) -> Any? {

  /**
   * Side-effect branches return Unit. Branch 1 returns a string, and branches 4 and 5 return
   * wrapper objects.
   */
  override fun invoke(scope: Any?): Any? =
    when (variant) {
      0 -> {
        val graphicsScope = scope as LayerPropertyScope
        val isEnabledState = flag as ValueState<Boolean>
        val animatable = reference as AnimatedValue
        // When the flag state is false, the scale stays at 1f. Otherwise the animated value is
        // read as any Number, so an Int 2 becomes 2f.
        graphicsScope.scaleX =
          if (isEnabledState.value) (animatable.currentValue() as Number).toFloat()
          else 1f
        Unit
      }

      1 -> {
        val scope2 = scope as EditCommand
        // The selected command is compared by identity, so an equal but distinct command is not
        // marked.
        val selectedEditCommand = reference as EditCommand?
        val builder = StringBuilder(
          if (selectedEditCommand !== scope2) "   " else " > "
        )
        // Text commands print only the text length. Unknown subclasses fall back to the simple
        // class name, or to a placeholder for anonymous classes.
        val description = when (scope2) {
          is CommitTextCommand -> "CommitTextCommand(text.length=${scope2.annotatedString.text.length}, newCursorPosition=${scope2.newCursorPosition})"
          is ComposingRegionCommand -> scope2.toString()
          is SetComposingTextCommand -> "SetComposingTextCommand(text.length=${scope2.annotatedString.text.length}, newCursorPosition=${scope2.newCursorPosition})"
          is SelectionCommand -> scope2.toString()
          is BackspaceCommand -> "BackspaceCommand()"
          is SurroundingDeleteCommand -> scope2.toString()
          is CodePointDeleteCommand -> scope2.toString()
          is MoveCursorCommand -> "MoveCursorCommand(amount=${scope2.amount})"
          is DeleteAllCommand -> "DeleteAllCommand()"
          is FinishComposingTextCommand -> "FinishComposingTextCommand()"
          else -> "Unknown EditCommand: ${scope2::class.simpleName
            ?: "{anonymous EditCommand}"}"
        }
        // A selected BackspaceCommand yields " > BackspaceCommand()". An unselected one gets a
        // three-space prefix instead.
        builder.append(description).toString()
      }

      2 -> {
        val descriptorBuilder = scope as SerialDescriptorBuilder
        val keySerializer = reference as EntrySerializer
        // The key element is added before the value, so they are declared in that order.
        descriptorBuilder.element("key", keySerializer.descriptor())
        val valueSerializer = flag as EntrySerializer
        descriptorBuilder.element("value", valueSerializer.descriptor())
        Unit
      }

      3 -> {
        val capabilities = scope as List<Node>
        // With no nearby node, nothing is started and the branch returns Unit.
        val candidateNodes = capabilities.filter { it.isNearby }
        if (candidateNodes.isNotEmpty()) {
          val targetNode = candidateNodes.first()
          // Each call creates a fresh executor. The listener runs inline on the completing thread
          // and shuts the executor down once the start future finishes.
          val executor = Executors.newSingleThreadExecutor()
          val activityHelper = RemoteActivityHelper(reference as Context, executor)
          activityHelper.startRemoteActivity(flag as Intent, targetNode.id)
            .addListener({ executor.shutdown() }, { it.run() })
          Unit
        } else {
          Unit
        }
        Unit
      }

      4 -> {
        val stateHolder = reference as ComposeStateHolder
        val callbackHolder = flag as ValueState<*>
        // Ignores the invoke argument and wraps both captured values with a fixed variant of 1.
        SwitchedDisposableResult(1, stateHolder, callbackHolder)
      }

      5 -> {
        val promptHost = reference as PromptHost
        val callback = flag as (ValueHolder5) -> Unit
        // The callback is added before the registration pairing host and callback is returned.
        promptHost.callbacks.add(callback)
        PromptHost.CallbackRegistration(promptHost, callback)
      }

      else -> {
        // Also reached by any variant outside 0 to 5, including negative ones.
        val featureUseCase = reference as FeatureUseCase
        val selectedEvent = flag as FeatureUseCase.Event.Selected
        featureUseCase.requests.submit(SelectionRequest(selectedEvent.key))
        Unit
      }
    }
}
