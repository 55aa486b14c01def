/*
 * Shows a handle widget in a popup. renderTogglePanel works out whether the handle is drawn as a
 * left or right one, adds semantics, and passes a sized clickable spacer to renderSheetContent.
 * That function places the spacer in a Popup positioned by a remembered HandlePositionProvider.
 * Separately, createShadowPainter draws a shadow mask into a bitmap shared across calls. It reuses
 * a shared CanvasDrawScope, swapping that scope's parameters in and restoring them afterwards.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.BlendMode
import kotlin.math.ceil

/**
 * Shows [content] in a popup placed by [positionProvider] relative to [referencePoint].
 */
@Composable
fun renderSheetContent(
  positionProvider: OffsetProvider,
  referencePoint: HandleReferencePoint,
  content: @Composable () -> Unit,
) {
  // The provider is rebuilt only when referencePoint or positionProvider changes.
  val popupPositioner = remember(referencePoint, positionProvider) {
    HandlePositionProvider(referencePoint, positionProvider)
  }
  Popup(
    popupPositionProvider = popupPositioner,
    properties = PopupProperties(false, SecureFlagPolicy.Inherit, false),
    content = content,
  )
}

@Composable
fun renderTogglePanel(
  positionProvider: OffsetProvider,
  isStartHandle: Boolean,
  direction: TextDirection,
  handlesCrossed: Boolean,
  // Packed width and height; the default marks both as unspecified.
  minTouchTargetSize: Long = 9205357640488583168L,
  lineHeight: Float,
  modifier: Modifier,
) {
  // For example, a start handle with Ltr and no crossing is left. Crossing the handles, or
  // switching to Rtl, turns it into a right handle.
  val isLeft =
    if (isStartHandle) {
      (direction == TextDirection.Ltr && !handlesCrossed) || (direction == TextDirection.Rtl && handlesCrossed)
    } else {
      // This is the exact negation of the start case, so with the same direction and crossing the
      // start and end handles always land on opposite sides.
      !((direction == TextDirection.Ltr && !handlesCrossed) || (direction == TextDirection.Rtl && handlesCrossed))
    }
  val referencePoint = if (isLeft) HandleAnchors.LeftHandle else HandleAnchors.RightHandle
  // Keyed on all three inputs, so the semantics object is rebuilt only when one of them changes.
  val semanticsProperties = remember(isStartHandle, positionProvider, isLeft) {
    HandleSemantics(positionProvider, isStartHandle, isLeft)
  }
  val semanticsModifier = modifier.semantics(false, semanticsProperties)
  val viewConfiguration = CompositionLocals.LocalViewConfiguration.current

  renderSheetContent(positionProvider, referencePoint) {
    // The click callback reports whether the provider currently gives a specified position.
    renderClickableOverlay(
      semanticsModifier.touchTargetSize(viewConfiguration, minTouchTargetSize, isLeft),
      { positionProvider.provide().isSpecified },
      isLeft,
    )
  }
}

@Composable
fun renderClickableOverlay(modifier: Modifier, onClick: () -> Boolean, enabled: Boolean) {
  Spacer(
    modifier
      .size(HandleWidth, HandleHeight)
      .composed(NoInspectorInfo, HandleDrawing(onClick, enabled))
  )
}

fun createShadowPainter(density: CacheDrawScope, shadowRadius: Float): ImageBitmap {
  // A radius of 4.3 rounds up to 5, which gives a 10-pixel square.
  val sizePx = ceil(shadowRadius).toInt() * 2
  var bitmap = SharedImageBitmap
  var imageBitmap = SharedImageBitmapObj
  var drawScope = SharedDrawScope
  // A new bitmap and its canvas are made together, so the two stay paired. A larger existing
  // bitmap is kept: with an earlier 10-pixel bitmap, a radius of 3 needs only 6 pixels and reuses
  // it.
  if (bitmap == null || imageBitmap == null || sizePx > bitmap.androidBitmap.width || sizePx > bitmap.androidBitmap.height) {
    bitmap = ColorSpaceBitmaps.createBitmap(sizePx, sizePx, 1)
    SharedImageBitmap = bitmap
    imageBitmap = CanvasFactory.createCanvas(bitmap)
    SharedImageBitmapObj = imageBitmap
  }
  // The draw scope is created once and does not depend on the bitmap's size.
  if (drawScope == null) {
    drawScope = CanvasDrawScope()
    SharedDrawScope = drawScope
  }
  val layoutDirection = density.cacheParams.layoutDirection
  // This uses the bitmap's real size, which can exceed sizePx.
  val bitmapSize = Size(bitmap.androidBitmap.width.toFloat(), bitmap.androidBitmap.height.toFloat())

  // Point the shared draw scope at the shared canvas, then restore its previous parameters.
  val drawParams = drawScope.drawParams
  val previousDensity = drawParams.density
  val previousLayoutDirection = drawParams.layoutDirection
  val previousCanvas = drawParams.canvas
  val previousSize = drawParams.size
  drawParams.density = density
  drawParams.layoutDirection = layoutDirection
  drawParams.canvas = imageBitmap
  drawParams.size = bitmapSize
  imageBitmap.save()
  // The whole shared bitmap is cleared first, because it may still hold an earlier shadow.
  drawScope.drawRect(Colors.Black, size = drawScope.size, blendMode = BlendMode.Clear)
  // With radius 5, this fills the square from 0 to 5. The circle that follows is centred at (5, 5)
  // and spans 0 to 10.
  drawScope.drawRect(colorFromArgb(0xFF000000L), size = Size(shadowRadius, shadowRadius))
  drawScope.drawCircle(colorFromArgb(0xFF000000L), shadowRadius, Offset(shadowRadius, shadowRadius))
  imageBitmap.restore()
  drawParams.density = previousDensity
  drawParams.layoutDirection = previousLayoutDirection
  drawParams.canvas = previousCanvas
  drawParams.size = previousSize
  // The returned bitmap is shared, so a later call overwrites its pixels.
  return bitmap
}
