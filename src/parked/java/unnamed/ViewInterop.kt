/*
 * Hosts an Android View inside a Compose layout through two composable entry points, where the
 * three-argument form delegates to the full form with onReset absent, which always takes the
 * non-reusable path. The full form folds each argument's comparison into 3-bit slots of a dirty
 * mask, skips when every slot reads unchanged, and otherwise emits one layout node. That node
 * comes from a remembered factory built by createViewNodeFactory, after which
 * updateViewHolderParams pushes composition values into the node's ViewFactoryHolder. Each
 * function registers a restart block holding its own arguments so the composer can rerun that call
 * alone.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.ViewFactoryHolder

/**
 * Emits a layout node that hosts the [android.view.View] built by [factory].
 * A non-null [onReset] makes the node reusable.
 */
fun AndroidView(
    factory: (Context) -> View,
    modifier: Modifier,
    onReset: ((View) -> Unit)?,
    onRelease: ((View) -> Unit)?,
    update: ((View) -> Unit)?,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    val restartComposer = composer.startRestartGroup(-180024211)
    // Bit flags of the arguments that changed since the last composition
    var dirty = if ((changed and 6) == 0) {
        (if (restartComposer.changedInstance(factory)) 4 else 2) or changed
    } else {
        changed
    }
    // Each argument owns three bits (factory 1-3, modifier 4-6, onReset 7-9, onRelease 10-12,
    // update 13-15); a comparison runs only when the caller left the slot's two low bits at zero,
    // writing the lower bit for unchanged (here 16) or the upper bit for changed (here 32).
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16)
    }
    val resetDefault = defaults and 4
    var resetBlock = onReset
    if (resetDefault != 0) {
        // A defaulted onReset is marked static with both bits (0x180), so it never counts as
        // changed.
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onReset)) 256 else 128)
    }
    val releaseDefault = defaults and 8
    var releaseBlock = onRelease
    if (releaseDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onRelease)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(update)) 16384 else 8192)
    }
    // Worked number: all five slots unchanged gives 2+16+128+1024+8192 = 9362, so the masked value
    // matches; a changed slot such as factory 4 clears its lower bit and breaks the match, static
    // slots keep that bit set, and a set bit 0 also breaks it.
    if (restartComposer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        // The defaults bits replace absent arguments, where bit 4 drops onReset and bit 8 supplies
        // NoOpUpdate as the release block.
        if (resetDefault != 0) {
            resetBlock = null
        }
        if (releaseDefault != 0) {
            releaseBlock = NoOpUpdate
        }
        val compositeKeyHash = restartComposer.compoundKeyHash.hashCode()
        val materializedModifier = ModifierMaterializer.materialize(
            restartComposer,
            modifier.then(InteropGroupElement.element)
                .then(InteropTargetElement.Companion.element)
                .then(InteropPropertiesElement.element)
                .then(InteropSemanticsElement.element)
        )
        val density = restartComposer.consume(CompositionLocals.localDensity)
        val layoutDirection = restartComposer.consume(CompositionLocals.localLayoutDirection)
        val localMap = restartComposer.currentCompositionLocalMap()
        val lifecycleOwner = restartComposer.consume(LifecycleLocals.localLifecycleOwner)
        val savedStateRegistryOwner = restartComposer.consume(SavedStateLocals.localSavedStateRegistryOwner)
        // The two branches use different replace-group keys, so switching between a null and a
        // non-null onReset does not match a node of the other kind.
        if (resetBlock != null) {
            // Reusable node: the reset block is kept on the node
            restartComposer.startReplaceGroup(1313917368)
            // Only the factory's slot bits are passed on, letting the helper tell whether the
            // factory itself changed.
            val nodeFactory = createViewNodeFactory(factory, restartComposer, dirty and 0xe)
            restartComposer.startReusableNode()
            // A fresh node is created only while inserting; on recomposition the existing node is
            // used in place.
            if (restartComposer.inserting) {
                restartComposer.createNode(nodeFactory)
            } else {
                restartComposer.useNode()
            }
            updateViewHolderParams<View>(
                restartComposer,
                materializedModifier,
                compositeKeyHash,
                density,
                lifecycleOwner,
                savedStateRegistryOwner,
                layoutDirection,
                localMap
            )
            // Only this branch stores the reset block; the non-reusable branch below sets update
            // and release alone.
            NodeUpdater.set(restartComposer, resetBlock, ResetBlockSetter.instance)
            NodeUpdater.set(restartComposer, update, UpdateBlockSetter.instance)
            NodeUpdater.set(restartComposer, releaseBlock, ReleaseBlockSetter.instance)
            // The two end calls close, innermost first, what this branch opened.
            restartComposer.end(true)
            restartComposer.end(false)
        } else {
            restartComposer.startReplaceGroup(1314774735)
            val nodeFactory = createViewNodeFactory(factory, restartComposer, dirty and 0xe)
            restartComposer.startNodeGroup(null, 125, 1, null)
            restartComposer.nodeExpected = true
            if (restartComposer.inserting) {
                restartComposer.createNode(nodeFactory)
            } else {
                restartComposer.useNode()
            }
            updateViewHolderParams<View>(
                restartComposer,
                materializedModifier,
                compositeKeyHash,
                density,
                lifecycleOwner,
                savedStateRegistryOwner,
                layoutDirection,
                localMap
            )
            NodeUpdater.set(restartComposer, update, NonReusableUpdateSetter.instance)
            NodeUpdater.set(restartComposer, releaseBlock, NonReusableReleaseSetter.instance)
            restartComposer.end(true)
            restartComposer.end(false)
        }
    } else {
        restartComposer.skipToGroupEnd()
    }
    // The restart block replays this call with the caller's original changed and defaults values
    // when the composer recomposes only this scope.
    restartComposer.endRestartGroup()?.block =
        AndroidViewRestart(factory, modifier, resetBlock, releaseBlock, update, changed, defaults)
}

/**
 * Empty block used as the release block when defaults bit 8 is set or when the three-argument form
 * delegates.
 */
val NoOpUpdate: (View) -> Unit = {}

/**
 * Emits a non-reusable [android.view.View] node built by [factory] and updated by [update].
 */
fun AndroidView(
    factory: (Context) -> View,
    modifier: Modifier,
    update: ((View) -> Unit)?,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(-1783766393)
    // Factory, modifier and update are compared here, and their slots feed the skip test.
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(factory)) 4 else 2)
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16)
    }
    // update is compared unconditionally, ignoring any bits the caller set for its slot.
    dirty = dirty or (if (restartComposer.changedInstance(update)) 256 else 128)
    // 146 = 2+16+128 means all three slots unchanged, and because 0x93 also keeps bit 0, a set bit
    // 0 counts as a change.
    if (restartComposer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        // 0xc00 marks the onRelease slot static, and the factory and modifier slots pass through.
        // The shift moves update's slot from 0x380 to 0xe000, and defaults 4 omits onReset, so the
        // node is always non-reusable.
        AndroidView(factory, modifier, null, NoOpUpdate, update, restartComposer, 0xc00 or (dirty and 0x7e) or ((dirty shl 6) and 0xe000), 4)
    } else {
        restartComposer.skipToGroupEnd()
    }
    // Recomposing this scope reruns the delegation with the original changed value.
    restartComposer.endRestartGroup()?.block = AndroidViewRestartNoReset(factory, modifier, update, changed)
}

/**
 * Every updater lambda below goes through this lookup, so a node without a ViewFactoryHolder
 * throws instead of being updated.
 */
fun getViewFactoryHolder(node: XLayoutNode): ViewFactoryHolder<*> {
    return node.viewFactoryHolder
        ?: throw Exceptions.illegalState("Required value was null.")
}

/**
 * Returns a remembered factory that creates the [ViewFactoryHolder] and its layout node.
 */
fun <T : View> createViewNodeFactory(
    factory: (Context) -> T,
    composer: Composer,
    changed: Int,
): () -> XLayoutNode {
    // The hash and the ambient values read next are all inputs to the factory, so a change in any
    // of them rebuilds it.
    val compositeKeyHash = composer.keyHash().hashCode()
    val context = composer.consume(LocalContext)
    val parentContext = composer.buildContext()
    val stateRegistry = composer.consume(SaveableStateLocals.localSaveableStateRegistry)
    val ownerView: View? = composer.consume(LocalView)
    val contextChanged = composer.changedInstance(context)
    // Factory slot bits: uncertain 0 xor 6 = 6 > 4, so changed(factory) decides; unchanged 2 gives
    // 4 and static 6 gives 0, both skipping the comparison; changed 4 is caught by the right-hand
    // test. The non-short-circuit or runs every later check each time, so each records its current
    // value.
    val invalid = ((((changed and 0xe) xor 6) > 4 && composer.changed(factory)) || (changed and 6) == 4) or
        contextChanged or
        composer.changedInstance(parentContext) or
        composer.changedInstance(stateRegistry) or
        composer.changedInt(compositeKeyHash) or
        composer.changedInstance(ownerView)
    var nodeFactory = composer.rememberedValue()
    // Composer.Empty means nothing has been remembered at this position yet, as on first
    // composition.
    if (invalid || nodeFactory === Composer.Empty) {
        // The lambda captures the values read above, so the holder is built with the composition
        // state current when the factory was last rebuilt.
        val created: () -> XLayoutNode = {
            val owner = ownerView as Owner
            ViewFactoryHolder(context, factory, parentContext, stateRegistry, compositeKeyHash, owner).layoutNode
        }
        composer.updateRememberedValue(created)
        nodeFactory = created
    }
    @Suppress("UNCHECKED_CAST")
    return nodeFactory as () -> XLayoutNode
}

/**
 * Pushes the current composition values into the node's [ViewFactoryHolder].
 */
fun <T : View> updateViewHolderParams(
    composer: Composer,
    modifier: Modifier,
    compositeKeyHash: Int,
    density: Density,
    lifecycleOwner: LifecycleOwner,
    savedStateRegistryOwner: SavedStateRegistryOwner,
    layoutDirection: LayoutDirection,
    localMap: CompositionLocalMap,
) {
    // Each set passes a value and a setter, and the setters below forward to the holder found by
    // getViewFactoryHolder.
    NodeUpdater.set(composer, localMap, LayoutNodeSetters.setLocalMap)
    NodeUpdater.set(composer, modifier) { node: XLayoutNode, value: Modifier ->
        getViewFactoryHolder(node).modifier = value
    }
    NodeUpdater.set(composer, density) { node: XLayoutNode, value: Density ->
        getViewFactoryHolder(node).density = value
    }
    NodeUpdater.set(composer, lifecycleOwner) { node: XLayoutNode, value: LifecycleOwner ->
        getViewFactoryHolder(node).lifecycleOwner = value
    }
    NodeUpdater.set(composer, savedStateRegistryOwner) { node: XLayoutNode, value: SavedStateRegistryOwner ->
        getViewFactoryHolder(node).savedStateRegistryOwner = value
    }
    NodeUpdater.set(composer, layoutDirection) { node: XLayoutNode, value: LayoutDirection ->
        getViewFactoryHolder(node).setLayoutDirection(
            when (value) {
                // These match the Android View layout-direction constants, where 0 is
                // left-to-right and 1 right-to-left.
                LayoutDirection.Ltr -> 0
                LayoutDirection.Rtl -> 1
            }
        )
    }
    NodeUpdater.setInt(composer, compositeKeyHash, LayoutNodeSetters.setCompositeKeyHash)
}
