/*
 * Builds two clickable list entries on the composer passed in. BrandItem is a rounded, bordered
 * box around an image. DeviceItem is a bordered box holding a row of device image with badge, a
 * name and platform column, and an optional trailing mark. Both fold per-argument change checks
 * into a dirty mask and skip the body when nothing changed and the composer allows it. Each node
 * follows a fixed order: beginNode, create or reuse, then set policy, locals, key hash, attach
 * hook and modifier, closed by a matching finishGroup(true).
 */
package unnamed

fun BrandItem(
  index: Int,
  brandName: String,
  onBrandClicked: () -> Unit,
  composer: ComposerHandle?,
  changed: Int,
) {
  // The !! throws if composer is null; everything after uses the handle returned here.
  val ez = composer!!.beginRestartGroup(1895975477)
  // Each tracked argument adds one of two bits: index sets 4 if changed, else 2; onBrandClicked
  // sets 256 if changed, else 128. brandName is not checked.
  val dirty = (if (ez.changedInt(index)) 4 else 2) or changed or (if (ez.changedInstance(onBrandClicked)) 256 else 128)
  // 0x83 keeps bits 1, 2 and 128. With index unchanged (2) and callback unchanged (128), the
  // result is 130, so the body is skipped if canSkip agrees.
  if ((dirty and 0x83) == 130 && ez.canSkip()) {
    ez.skipRest()
  } else {
    val center = AlignmentSet.defaults.center
    val modifier = Sizing.fillWidth(UiModifier.Empty.INSTANCE, 1.0f)
    val cornerRadius = 20f
    // Clip and border use the same 20f rounded shape, so the outline follows the clipped corners.
    var modifier1 = Borders.border(Clipping.clip(modifier, RoundedShapes.rounded(cornerRadius)), 1f, ColorResources.color(ez, R.color.deviceItemBorder), RoundedShapes.rounded(cornerRadius))
    ez.beginReplaceGroup(1519281738)
    // 0x380 masks the callback's bits; the result equals 256 only when onBrandClicked changed,
    // which forces a new wrapper.
    val clickChanged = if ((dirty and 0x380) == 256) 1 else 0
    var onClick = ez.readSlot()
    // The slot keeps the ClickCallback between passes, so clickable gets the same instance unless
    // the callback changed or nothing was stored yet.
    if (clickChanged != 0 || onClick === ComposerHandle.Defaults.EMPTY) {
      onClick = ClickCallback(onBrandClicked, 1)
      ez.writeSlot(onClick)
    }
    val function = onClick as () -> Unit
    ez.finishGroup(false)
    modifier1 = Backgrounds.background(Clicks.clickable(modifier1, function), ColorUtil.transparent, RectShape.INSTANCE)
    val policy = BoxLayouts.policy(center, false)
    val hashCode = ez.keyHash.hashCode()
    val locals = ez.localMap()
    // Key hash, locals and materialized modifier are read before beginNode, then applied to the
    // created or reused node below.
    val materialized = ModifierMaterializer.materialize(ez, modifier1)
    val factory = UiNode.Setters.nodeFactory
    ez.beginNode()
    // When the composer is inserting, a node is created from the factory; otherwise the existing
    // node is reused and only receives the updates below.
    if (ez.inserting) {
      ez.createNode(factory)
    } else {
      ez.reuseNode()
    }
    NodeUpdater.update(ez, policy, UiNode.Setters.setPolicy)
    NodeUpdater.update(ez, locals, UiNode.Setters.setLocals)
    NodeUpdater.updateHash(ez, hashCode, UiNode.Setters.setKeyHash)
    NodeUpdater.initialize(ez, UiNode.Setters.onAttach)
    NodeUpdater.update(ez, materialized, UiNode.Setters.setModifier)
    // dirty and 0xe passes on just index's change bits to the painter lookup.
    val painter = Painters.fromResource(index, dirty and 0xe, ez)
    Images.image(painter, null, null, null, null, 0.0f, null, ez, 56, 124)
    ez.finishGroup(true)
  }
  // A non-null scope gets a recomposer holding the original arguments and the incoming changed
  // mask.
  val scope = ez.finishRestartGroup()
  if (scope != null) {
    scope.block = BrandItemRecomposer(index, changed, brandName, onBrandClicked)
  }
}

fun DeviceItem(
  index: Int,
  deviceName: String,
  devicePlatform: ChartQuery,
  selected: Boolean,
  enabled: Boolean,
  onDeviceClicked: () -> Unit,
  composer: ComposerHandle?,
  changed: Int,
) {
  val ez = composer!!.beginRestartGroup(-1596284466)
  // Bits per argument, changed/unchanged: index 4/2, deviceName 32/16, devicePlatform 256/128,
  // selected 2048/1024, enabled 16384/8192, onDeviceClicked 131072/65536.
  val dirty = changed or (if (ez.changedInt(index)) 4 else 2) or (if (ez.changedValue(deviceName)) 32 else 16) or
    (if (ez.changedValue(devicePlatform)) 256 else 128) or (if (ez.changedBoolean(selected)) 2048 else 1024) or
    (if (ez.changedBoolean(enabled)) 16384 else 8192) or (if (ez.changedInstance(onDeviceClicked)) 131072 else 65536)
  // 0x12493 is every unchanged bit plus bit 1, and 74898 is the same value without bit 1. The body
  // is therefore skipped only when all six arguments report unchanged.
  if ((dirty and 0x12493) == 74898 && ez.canSkip()) {
    ez.skipRest()
  } else {
    val borderColor: Long
    if (selected) {
      // The two branches open groups with different keys, and the shared finishGroup below closes
      // whichever one was opened.
      ez.beginReplaceGroup(1863942502)
      borderColor = ColorResources.color(ez, 2131099824)
    } else {
      ez.beginReplaceGroup(1863943943)
      borderColor = ColorResources.color(ez, R.color.deviceItemBorder)
    }
    ez.finishGroup(false)
    val borderWidth = if (selected) 2f else 1f
    ez.beginReplaceGroup(1863948694)
    // Selected entries use the border's color resource at 0.1 alpha; unselected ones use
    // transparent at full alpha.
    val tint = if (selected) ColorResources.color(ez, 2131099824) else ColorUtil.transparent
    ez.finishGroup(false)
    val tintAlpha = if (selected) 0.1f else 1.0f
    val topStart = AlignmentSet.defaults.topStart
    val empty = UiModifier.Empty.INSTANCE
    val fullWidth = Sizing.fillWidth(empty, 1.0f)
    val cornerRadius = 20f
    val bordered = Borders.border(Clipping.clip(fullWidth, RoundedShapes.rounded(cornerRadius)), borderWidth, borderColor, RoundedShapes.rounded(cornerRadius))
    ez.beginReplaceGroup(1863962004)
    // Only the changed bit of onDeviceClicked (131072 within 0x70000) forces a new
    // DeviceClickCallback.
    val clickChanged = if ((dirty and 0x70000) == 131072) 1 else 0
    var onClick = ez.readSlot()
    val emptySlot = ComposerHandle.Defaults.EMPTY
    if (clickChanged != 0 || onClick === emptySlot) {
      onClick = DeviceClickCallback(onDeviceClicked, 1)
      ez.writeSlot(onClick)
    }
    val function = onClick as () -> Unit
    ez.finishGroup(false)
    val background = Backgrounds.background(Clicks.clickable(bordered, function), ColorUtil.withAlpha(tint, tintAlpha), RectShape.INSTANCE)

    // Outer box
    val boxPolicy = BoxLayouts.policy(topStart, false)
    val hashCode = ez.keyHash.hashCode()
    val locals = ez.localMap()
    val boxModifier = ModifierMaterializer.materialize(ez, background)
    val factory = UiNode.Setters.nodeFactory
    ez.beginNode()
    if (ez.inserting) {
      ez.createNode(factory)
    } else {
      ez.reuseNode()
    }
    val setPolicy = UiNode.Setters.setPolicy
    NodeUpdater.update(ez, boxPolicy, setPolicy)
    val setLocals = UiNode.Setters.setLocals
    NodeUpdater.update(ez, locals, setLocals)
    val setKeyHash = UiNode.Setters.setKeyHash
    NodeUpdater.updateHash(ez, hashCode, setKeyHash)
    val onAttach = UiNode.Setters.onAttach
    NodeUpdater.initialize(ez, onAttach)
    val setModifier = UiNode.Setters.setModifier
    NodeUpdater.update(ez, boxModifier, setModifier)

    // Row with the device image and its details
    val centerVertically = AlignmentSet.defaults.centerVertically
    val rowWidth = Sizing.fillWidth(empty, 1.0f)
    val rowPolicy = RowLayouts.policy(Arrangements.start, centerVertically, ez, 48)
    val rowHash = ez.keyHash.hashCode()
    val rowLocals = ez.localMap()
    val rowModifier = ModifierMaterializer.materialize(ez, rowWidth)
    ez.beginNode()
    if (ez.inserting) {
      ez.createNode(factory)
    } else {
      ez.reuseNode()
    }
    NodeUpdater.update(ez, rowPolicy, setPolicy)
    NodeUpdater.update(ez, rowLocals, setLocals)
    // updateHashAndInit does in one call the key-hash update and attach initialisation that the
    // outer box does in two.
    NodeUpdates.updateHashAndInit(rowHash, ez, setKeyHash, ez, onAttach)
    NodeUpdater.update(ez, rowModifier, setModifier)

    // Device image box
    val center = AlignmentSet.defaults.center
    val imageSize = 94f
    val imageBox = Sizing.size(empty, imageSize, imageSize)
    val imagePolicy = BoxLayouts.policy(center, false)
    val imageHash = ez.keyHash.hashCode()
    val imageLocals = ez.localMap()
    val imageModifier = ModifierMaterializer.materialize(ez, imageBox)
    ez.beginNode()
    if (ez.inserting) {
      ez.createNode(factory)
    } else {
      ez.reuseNode()
    }
    NodeUpdater.update(ez, imagePolicy, setPolicy)
    NodeUpdater.update(ez, imageLocals, setLocals)
    NodeUpdates.updateHashAndInit(imageHash, ez, setKeyHash, ez, onAttach)
    NodeUpdater.update(ez, imageModifier, setModifier)
    val fillAll = Sizing.fillAll
    ez.beginReplaceGroup(944582162)
    var imageListener = ez.readSlot()
    // Unlike the click callback, this listener is created once, when the slot is empty, and never
    // replaced.
    if (imageListener === emptySlot) {
      imageListener = ImageStateListener(0)
      ez.writeSlot(imageListener)
    }
    val onImageState = imageListener as Function1<Any?, Unit>
    ez.finishGroup(false)
    // (dirty and 0xe) forwards index's change bits, combined with the constant bits 0x1b0.
    RemoteImage.show(index, null, fillAll, null, null, null, onImageState, ez, (dirty and 0xe) or 0x1b0, 6, 1016)
    val badge: Int = 2131231043
    val badgeSize = 18f
    val badgeModifier = Sizing.size(empty, badgeSize, badgeSize)
    ez.beginReplaceGroup(944593457)
    var badgeListener = ez.readSlot()
    if (badgeListener === emptySlot) {
      badgeListener = IconStateListener(0)
      ez.writeSlot(badgeListener)
    }
    val onBadgeState = badgeListener as Function1<Any?, Unit>
    ez.finishGroup(false)
    // The badge is drawn at 18 by 18 inside the same 94 by 94 box as the device image.
    RemoteImage.show(badge, null, badgeModifier, null, null, null, onBadgeState, ez, 438, 6, 1016)
    // Closes the image box, so the column below becomes the row's second child.
    ez.finishGroup(true)

    // Name and platform column
    val columnPolicy = ColumnLayouts.policy(Arrangements.top, AlignmentSet.defaults.start, ez, 0)
    val columnHash = ez.keyHash.hashCode()
    val columnLocals = ez.localMap()
    val columnModifier = ModifierMaterializer.materialize(ez, empty)
    ez.beginNode()
    if (ez.inserting) {
      ez.createNode(factory)
    } else {
      ez.reuseNode()
    }
    NodeUpdater.update(ez, columnPolicy, setPolicy)
    NodeUpdater.update(ez, columnLocals, setLocals)
    NodeUpdates.updateHashAndInit(columnHash, ez, setKeyHash, ez, onAttach)
    NodeUpdater.update(ez, columnModifier, setModifier)
    val fontSize = TextUnits.sp(18)
    Texts.text(deviceName, null, ColorResources.color(ez, R.color.deviceName), fontSize, TextWeight.bold, 0L, null, 0L, 0, false, 0, 0, null, ez,
      ((dirty shr 3) and 0xe) or 0x186000, 0, 262058)
    val platformIcon =
      when (devicePlatform) {
        ChartQuery.WEAR -> WearableImages.wearLogo
        ChartQuery.WATCH_OS -> WearableImages.watchosLogo
        ChartQuery.TIZEN -> WearableImages.tizenLogo
        ChartQuery.RTOS_VEE -> WearableImages.microejLogo
        ChartQuery.WEAR_WFF -> WearableImages.wearLogo
        ChartQuery.AOSP -> WearableImages.wearLogo
        ChartQuery.UNKNOWN -> WearableImages.wearLogo
      }
    Images.image(Painters.fromResource(platformIcon.drawable, 0, ez), null, Paddings.padding(Sizing.square(empty, 15f), 0.0f, 4f, 0.0f, 0.0f, 13), null, null, 0.0f, null, ez,
      440, 120)
    // Closes the column, then the row on the next line.
    ez.finishGroup(true)
    ez.finishGroup(true)
    ez.beginReplaceGroup(959422670)
    // Drawn only when enabled is true, as the outer box's child after the row.
    if (enabled) {
      Images.image(Painters.fromResource(R.drawable.device_selected, 6, ez), null, Paddings.paddingAll(empty, 8f), null, null, 0.0f, null, ez, 440, 120)
    }
    ez.finishGroup(false)
    ez.finishGroup(true)
  }
  val scope = ez.finishRestartGroup()
  if (scope != null) {
    scope.block = DeviceItemRecomposer(index, deviceName, devicePlatform, selected, enabled, onDeviceClicked, changed)
  }
}
