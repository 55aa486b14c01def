package unnamed

/**
 * Composable that shows text with a color taken from resources and makes it clickable. Each
 * parameter owns a slot of bits in dirty that records whether it changed. When every slot reports
 * unchanged, the whole body is skipped. Defaults are applied only when the body runs, and a
 * restart block keeps the resolved values for recomposition.
 */
fun TextButton(text: String, modifier: UiModifier?, fontSize: Long, fontFamily: TypefaceRef?, onClick: Function0<Unit>, composer: UiComposer, changed: Int, defaults: Int) {
   var currentModifier = modifier
   var currentFontSize = fontSize
   var currentFontFamily = fontFamily
   val impl = composer.startRestartGroup(227646482)
   var dirty: Int
   // A slot is compared only when the caller's changed bits leave it undecided; 4 means changed
   // and 2 means unchanged for text.
   if ((changed and 6) == 0) {
      dirty = (if (impl.changed(text)) 4 else 2) or changed
   } else {
      dirty = changed
   }
   val modifierDefault = defaults and 2
   // A defaulted parameter fills both bits of its slot without comparing its value.
   if (modifierDefault != 0) {
      dirty = dirty or 0x30
   } else if ((changed and 0x30) == 0) {
      dirty = dirty or (if (impl.changed(modifier)) 32 else 16)
   }
   val fontSizeDefault = defaults and 4
   if (fontSizeDefault != 0) {
      dirty = dirty or 0x180
   } else if ((changed and 0x180) == 0) {
      dirty = dirty or (if (impl.changedLong(fontSize)) 256 else 128)
   }
   val fontFamilyDefault = defaults and 8
   if (fontFamilyDefault != 0) {
      dirty = dirty or 0xc00
   } else if ((changed and 0xc00) == 0) {
      dirty = dirty or (if (impl.changed(fontFamily)) 2048 else 1024)
   }
   if ((changed and 0x6000) == 0) {
      dirty = dirty or (if (impl.changedInstance(onClick)) 16384 else 8192)
   }
   // 0x2493 takes bit 0 and the low bit of each of the five slots; 9362 (0x2492) means bit 0 is
   // clear and all five are unchanged (2, 16, 128, 1024, 8192).
   if ((dirty and 0x2493) == 9362 && impl.isSkipping()) {
      impl.skipToGroupEnd()
   } else {
      if (modifierDefault != 0) {
         currentModifier = UiModifier.Empty
      }
      if (fontSizeDefault != 0) {
         currentFontSize = TextUnits.sp(16)
      }
      if (fontFamilyDefault != 0) {
         currentFontFamily = TypefaceRef.DEFAULT
      }
      val textColor = ResourceColors.resolveColor(impl, 2131099793)
      impl.startReplaceGroup(-198681414)
      // Reuse the remembered click handler unless onClick changed.
      val onClickChanged = (dirty and 0xe000) == 16384
      var remembered: Any? = impl.rememberedValue()
      if (onClickChanged || remembered === UiComposer.Markers.EMPTY) {
         remembered = ClickCallbacks(0, onClick)
         impl.updateRememberedValue(remembered)
      }
      @Suppress("UNCHECKED_CAST")
      val clickHandler = remembered as Function0<Unit>
      impl.end(false)
      // The packed flags move the text, color and size bits into the slots the text composable
      // expects.
      TextComposables.text(text, ClickableModifiers.clickable(currentModifier, false, null, null, clickHandler, 15), textColor, currentFontSize, currentFontFamily, 0L, null, null, 0L, 0, false, 0, 0, null,
         null, impl, (0xe000 and (dirty shl 6)) or (dirty and 0xe) or ((dirty shl 9) and 0x380000), 0, 262056)
   }
   // The restart block holds the resolved defaults and the caller's original flags, so a
   // recomposition replays the same call.
   val scope = impl.endRestartGroup()
   if (scope != null) {
      scope.updateBlock = TextButtonRestarter(text, currentModifier, currentFontSize, currentFontFamily, onClick, changed, defaults)
   }
}
