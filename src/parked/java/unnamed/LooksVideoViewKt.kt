/*
 * Shows a wrist selfie's video in a black, full-size box by passing its object id, parsed file
 * uri, thumbnail url and a player cache to UriVideoView. UriVideoView keeps the pooled player, the
 * playback position and a playing flag as remembered state. It launches a block that fetches and
 * starts the player, attaches a listener effect keyed on the current player and registers a
 * release effect keyed on the key. Nothing is drawn until a player exists. After that the video
 * surface is shown, and while the flag is false an overlay with the thumbnail and a loading
 * indicator sits on top of it. Both functions pack change flags into dirty, one three-bit slot per
 * parameter above the lowest bit, and use them to skip work and to rebuild effects.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.os.Build
import androidx.compose.ui.platform.LocalContext

fun SelfieVideoView(
    selfie: DomainWristSelfie,
    modifier: Modifier2?,
    cache: VideoPlayerCache?,
    composer: UiComposer?,
    changed: Int,
    defaults: Int,
) {
    val group = composer!!.startRestartGroup(-992065022)
    var cacheArg = cache
    // Change flags of the parameters
    var dirty = if ((changed and 6) == 0) {
        (if (group.changedInstance(selfie)) 4 else 2) or changed
    } else {
        changed
    }
    // For each parameter whose slot in changed is zero, the composer is asked: 4, 32 or 256 means
    // changed and 2, 16 or 128 means the same, so an unchanged modifier adds 16.
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (group.changed(modifier)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        // A defaulted cache (defaults bit 4) always reads as unchanged, because its value is
        // filled in below instead of coming from the caller.
        dirty = dirty or if ((defaults and 4) == 0 && group.changedInstance(cacheArg)) 256 else 128
    }
    // Skipping needs 146, which is 2|16|128 with bit 1 clear, so all three parameters must be
    // unchanged; 0x93 selects exactly those bits plus bit 1.
    val usedCache: VideoPlayerCache?
    if ((dirty and 0x93) == 146 && group.isSkipping()) {
        group.skipToGroupEnd()
        // On a skip the cache argument passes through as given, even when it is defaulted.
        usedCache = cacheArg
    } else {
        group.startDefaults()
        // When bit 1 of changed is set and the stored defaults are still valid, evaluating
        // defaults is skipped, though a defaulted cache still has its flags cleared from dirty.
        if ((changed and 1) != 0 && !group.defaultsInvalid()) {
            group.skipToGroupEnd()
            if ((defaults and 4) != 0) {
                dirty = dirty and 0x380.inv()
            }
        } else if ((defaults and 4) != 0) {
            // A defaulted cache resolves to the shared instance's current value, and clearing
            // 0x380 removes the cache slot from dirty.
            cacheArg = VideoPlayerCache.sharedInstance.value
            dirty = dirty and 0x380.inv()
        }
        usedCache = cacheArg
        group.endDefaults()

        // The outer box gets a black background and then fills the maximum size, with its children
        // aligned top-start.
        val d2 = Backgrounds.background(Modifier2, Color2.Black, ClipShapes.plain).then(SizeModifiers.fillWholeMaxSize)
        val measurePolicy = BoxPolicies.measurePolicy(Alignments.Presets.topStart, false)
        val keyHash = group.compoundKeyHash.hashCode()
        val localMap = group.currentCompositionLocalMap()
        val materialized = ModifierMaterializer.materialize(group, d2)
        val constructor = UiNode.Setters.constructor
        // A node is created only while inserting; on recomposition the existing node is reused,
        // and its measure policy, locals, key hash and modifier are set again.
        group.startReusableNode()
        if (group.inserting) {
            group.createNode(constructor)
        } else {
            group.useNode()
        }
        NodeUpdater.set(group, measurePolicy, UiNode.Setters.setMeasurePolicy)
        NodeUpdater.set(group, localMap, UiNode.Setters.setLocalMap)
        NodeUpdater.setKeyHash(group, keyHash, UiNode.Setters.setCompositeKeyHash)
        NodeUpdater.init(group, UiNode.Setters.applyNode)
        NodeUpdater.set(group, materialized, UiNode.Setters.setModifier)

        val objectId = selfie.objectId
        val videoUri = Uri.parse(selfie.selfieFile.url)

        val d4 = ModifierKeys.withValue(modifier, selfie.objectId)
        val thumbnail = selfie.animatedThumbnail

        // (dirty shl 6) and 0xe000 moves the cache slot from 0x380 to UriVideoView's fifth slot,
        // so 256 (changed) becomes 16384. All other flags are dropped, so UriVideoView checks
        // those parameters itself.
        UriVideoView(
            objectId,
            videoUri,
            d4,
            thumbnail?.url,
            usedCache,
            group,
            (dirty shl 6) and 0xe000,
            0,
        )
        // Closes the reusable node opened above.
        group.end(true)
    }
    val scope = group.endRestartGroup()
    if (scope != null) {
        scope.updateScope = SelfieVideoViewRestart(selfie, modifier, usedCache, changed, defaults)
    }
}

/**
 * The parameters fill slots in the order key, uri, modifier, label, cache, and label is the only
 * one that can be defaulted, through defaults bit 8.
 */
fun UriVideoView(
    key: String,
    uri: Uri,
    modifier: Modifier2?,
    label: String?,
    cache: VideoPlayerCache?,
    composer: UiComposer?,
    changed: Int,
    defaults: Int,
) {
    val group = composer!!.startRestartGroup(2131324917)
    // Change flags of the parameters
    var dirty = if ((changed and 6) == 0) {
        (if (group.changed(key)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (group.changedInstance(uri)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (group.changed(modifier)) 256 else 128
    }
    // When label is defaulted its slot is set to 0xc00 and the body uses null in its place.
    val labelDefaulted = defaults and 8
    var shownLabel: String?
    if (labelDefaulted != 0) {
        dirty = dirty or 0xc00
        shownLabel = label
    } else if ((changed and 0xc00) == 0) {
        shownLabel = label
        dirty = dirty or if (group.changed(label)) 2048 else 1024
    } else {
        shownLabel = label
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (group.changedInstance(cache)) 16384 else 8192
    }
    // 9362 is 2|16|128|1024|8192, meaning all five parameters are unchanged and bit 1 is clear.
    // For a defaulted label, 0xc00 masked by 0x2493 leaves 1024, so it counts as unchanged.
    if ((dirty and 0x2493) == 9362 && group.isSkipping()) {
        group.skipToGroupEnd()
    } else {
        group.startDefaults()
        if ((changed and 1) != 0 && !group.defaultsInvalid()) {
            group.skipToGroupEnd()
        } else if (labelDefaulted != 0) {
            shownLabel = null
        }
        group.endDefaults()

        // The fetch block needs the Android context taken from the composition.
        val context = group.consume(LocalContext) as Context
        val empty = UiComposer.empty

        group.startReplaceGroup(-1775968369)
        // Each holder is created once, while its slot still holds the empty sentinel, and then
        // kept across recompositions: the player starts as null, the position as -1 and the
        // playing flag as false.
        var playerState = group.rememberedValue()
        if (playerState === empty) {
            playerState = StateFactory.mutableValueOf(null)
            group.updateRememberedValue(playerState)
        }
        val player = playerState as MutableValue<PooledPlayer?>
        var positionState = GroupSteps.nextRemembered(group, false, -1775965541)
        if (positionState === empty) {
            positionState = IntStateHolder(-1)
            group.updateRememberedValue(positionState)
        }
        val playerPosition = positionState as IntState
        var playingState = GroupSteps.nextRemembered(group, false, -1775963045)
        if (playingState === empty) {
            playingState = StateFactory.mutableValueOf(false)
            group.updateRememberedValue(playingState)
        }
        val playing = playingState as MutableValue<Boolean>
        group.end(false)

        group.startReplaceGroup(-1775960558)
        // The key has changed when its slot reads 4; a 2 there means it is the same.
        val keyChanged = (dirty and 0xe) == 4
        // The fetch block is rebuilt when the cache, context, key or uri changes, so it never
        // captures stale values, and it is launched keyed on key.
        val effectInvalid = group.changedInstance(cache) or group.changedInstance(context) or keyChanged or
            group.changedInstance(uri)
        var launchBlock = group.rememberedValue()
        if (effectInvalid || launchBlock === empty) {
            launchBlock = UriVideoViewEffect(cache, context, key, uri, player, null)
            group.updateRememberedValue(launchBlock)
        }
        group.end(false)
        Effects.launched(group, key, launchBlock as Function2<Any?, Any?, Any?>)

        // The player value is read here so that a new player gives the attach effect a new key;
        // its block is remembered once because it holds the state holders and not their values.
        val currentPlayer = player.value
        group.startReplaceGroup(-1775951498)
        var attachEffect = group.rememberedValue()
        if (attachEffect === empty) {
            attachEffect = AttachPlayerListener(player, playerPosition, playing)
            group.updateRememberedValue(attachEffect)
        }
        group.end(false)
        Effects.disposable(currentPlayer, attachEffect as Function1<Any?, Any?>, group)

        group.startReplaceGroup(-1775932391)
        // The release block is rebuilt when the cache or key changes, and it is registered keyed
        // on key.
        val releaseInvalid = group.changedInstance(cache) or keyChanged
        var releaseEffect = group.rememberedValue()
        if (releaseInvalid || releaseEffect === empty) {
            releaseEffect = ReleaseCachedPlayer(cache, key)
            group.updateRememberedValue(releaseEffect)
        }
        group.end(false)
        Effects.disposable(key, releaseEffect as Function1<Any?, Any?>, group)

        // The surface argument depends only on the platform level: API 30 and below pass 2, and
        // API 31 and above pass 1.
        val pVV = if (Build.VERSION.SDK_INT <= 30) {
            2
        } else {
            1
        }

        val playerValue = player.value
        // Nothing is drawn until the fetch block has stored a player.
        if (playerValue != null) {
            val emptyModifier = Modifier2
            val fillMaxSize = SizeModifiers.fillWholeMaxSize
            val measurePolicy = BoxPolicies.measurePolicy(Alignments.Presets.topStart, false)
            val keyHash = group.compoundKeyHash.hashCode()
            val localMap = group.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(group, fillMaxSize)
            val constructor = UiNode.Setters.constructor
            group.startReusableNode()
            if (group.inserting) {
                group.createNode(constructor)
            } else {
                group.useNode()
            }
            val setMeasurePolicy = UiNode.Setters.setMeasurePolicy
            NodeUpdater.set(group, measurePolicy, setMeasurePolicy)
            val setLocalMap = UiNode.Setters.setLocalMap
            NodeUpdater.set(group, localMap, setLocalMap)
            val setCompositeKeyHash = UiNode.Setters.setCompositeKeyHash
            NodeUpdater.setKeyHash(group, keyHash, setCompositeKeyHash)
            val applyNode = UiNode.Setters.applyNode
            NodeUpdater.init(group, applyNode)
            val setModifier = UiNode.Setters.setModifier
            NodeUpdater.set(group, materialized, setModifier)

            // The caller's modifier, extended to fill the maximum size, sizes the video surface.
            val d3 = modifier!!.then(fillMaxSize)

            VideoSurface.show(playerValue.player, d3, pVV, group, 0)

            group.startReplaceGroup(2084686400)
            // While the playing flag is false, a centred overlay box is drawn over the surface
            // with the label image, if there is one, and a loading indicator; with a null label
            // only the indicator appears.
            if (!playing.value) {
                val center = Alignments.Presets.center
                val overlayPolicy = BoxPolicies.measurePolicy(center, false)
                val overlayKeyHash = group.compoundKeyHash.hashCode()
                val overlayLocalMap = group.currentCompositionLocalMap()
                val overlayModifier = ModifierMaterializer.materialize(group, fillMaxSize)
                group.startReusableNode()
                if (group.inserting) {
                    group.createNode(constructor)
                } else {
                    group.useNode()
                }
                NodeUpdater.set(group, overlayPolicy, setMeasurePolicy)
                NodeUpdater.set(group, overlayLocalMap, setLocalMap)
                NodeUpdates.setKeyHashAndApply(overlayKeyHash, group, setCompositeKeyHash, group, applyNode)
                NodeUpdater.set(group, overlayModifier, setModifier)
                val boxScope = BoxContentScope
                group.startReplaceGroup(-509053412)
                if (shownLabel != null) {
                    RemoteImage.show(shownLabel, null, fillMaxSize, null, null, null, null, group, 432, 0, 2040)
                }
                group.end(false)

                LoadingIndicator.show(boxScope.align(emptyModifier, center), 0L, group, 0, 2)
                group.end(true)
            }
            group.end(false)
            group.startReplaceGroup(2084704161)
            group.end(false)
            group.end(true)
        }
    }
    val scope = group.endRestartGroup()
    // The restart lambda receives shownLabel, which is null when label was defaulted and the body
    // ran.
    if (scope != null) {
        scope.updateScope = UriVideoViewRestart(key, uri, modifier, shownLabel, cache, changed, defaults)
    }
}
