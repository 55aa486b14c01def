/*
 * Draws a surface either directly through HZ3.a or, in EMBEDDED mode, through BZ3.a with a
 * transform that counter-rotates by the display rotation. TransformedSurface resolves the mode
 * from the request or, when none is given, from the entries of Nn0.a.a. It stores an embedded
 * flag, an OZ3 layout policy and a PZ3 callback with ez.q, rebuilding each only when its inputs
 * are flagged changed, and passes the mode, policy modifier and callback to ImplementationSurface.
 * Both functions pack each argument's change state into three-bit slots and skip their body when
 * every slot reads unchanged and ez.i() allows it.
 */
package unnamed

import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView

fun ImplementationSurface(
    width: Int,
    height: Int,
    surfaceTransform: aF3?,
    implementationMode: oh1,
    modifier: d62,
    onSurface: Function1<*, *>,
    composer: uZ,
    changed: Int
) {
    val ez: EZ = composer.h(-1937073252)
    // Each argument owns a three-bit slot at 3*index (width 0xe, height 0x70, up to onSurface
    // 0x70000); when the caller's bits for a slot are zero, the composer is asked, and the slot
    // gets 4<<n for a change or 2<<n for none.
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (ez.d(width)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (ez.d(height)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (ez.z(surfaceTransform)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // The mode is compared by ordinal, so only a switch to another mode counts as a change.
        dirty = dirty or (if (ez.d(implementationMode.ordinal)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (ez.L(modifier)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (ez.z(onSurface)) 131072 else 65536)
    }
    // Skip when no argument changed and the composer allows skipping.
    if ((0x12493 and dirty) == 74898 && ez.i()) {
        ez.F()
    } else {
        // Reached when a slot lacks its unchanged bit or ez.i() is false: six unchanged arguments
        // give 2+16+128+1024+8192+65536 = 74898, but a changed width adds 4 instead of 2, giving
        // 74896.
        when (implementationMode) {
            oh1.EXTERNAL -> {
                ez.M(-168317329)
                // Moves the modifier's bits from 0xe000 down to the lowest slot and onSurface's
                // bits from 0x70000 to 0xe000, matching HZ3.a's argument order.
                HZ3.a(modifier, false, onSurface, ez, ((dirty shr 3) and 0xe000) or ((dirty shr 12) and 0xe))
                ez.U(false)
            }
            oh1.EMBEDDED -> {
                ez.M(-168164189)
                ez.B(-1806538842, ez.k(LocalConfiguration))
                // The value read from LocalView is cast to View, and the rotation is taken from
                // its display.
                val rotation = (ez.k(LocalView) as View).display.rotation
                // Surface rotation constant to degrees.
                val degrees = when (rotation) {
                    // For example, rotation 1 becomes 90, so the matrix below rotates by -90; any
                    // value outside 0 to 3 throws.
                    0 -> 0
                    1 -> 90
                    2 -> 180
                    3 -> 270
                    else -> throw UnsupportedOperationException(on3.a(rotation, "Unsupported surface rotation: "))
                }
                ez.U(false)
                // A new vY1 is built only when ez.x() yields the uZ.a.a marker, and it is then
                // stored with ez.q; otherwise the returned object is used as is.
                var remembered = ez.x()
                if (remembered === uZ.a.a) {
                    val values = vY1.a()
                    val identity = vY1(values)
                    ez.q(identity)
                    remembered = identity
                }
                val transform = (remembered as vY1).a
                // Each post call applies after the previous one: the surface rectangle is scaled
                // onto dF3.a, rotated about that space's origin, then scaled back to width by
                // height.
                val surfaceRect = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
                val matrix = Matrix()
                val targetRect = dF3.a
                val scaleToFit = Matrix.ScaleToFit.FILL
                matrix.setRectToRect(surfaceRect, targetRect, scaleToFit)
                matrix.postRotate(-degrees.toFloat())
                val toSurface = Matrix()
                toSurface.setRectToRect(targetRect, surfaceRect, scaleToFit)
                matrix.postConcat(toSurface)
                // Na.b receives the finished matrix together with the vY1 array, and that array,
                // not the matrix, is what BZ3.a gets.
                Na.b(matrix, transform)
                BZ3.a(modifier, false, transform, onSurface, ez, ((dirty shr 3) and 0xe000) or ((dirty shr 12) and 0xe))
                ez.U(false)
            }
            else -> {
                // Any other mode makes the same ez.M and ez.U calls as the other branches before
                // it throws.
                ez.M(-1806545977)
                ez.U(false)
                throw NoWhenBranchMatchedException()
            }
        }
    }
    // The stored RZ3 is built from the same arguments and the caller's original changed flags, not
    // dirty.
    val scope = ez.W()
    if (scope != null) {
        scope.d = RZ3(width, height, surfaceTransform, implementationMode, modifier, onSurface, changed)
    }
}

fun TransformedSurface(
    request: b04,
    modifier: d62?,
    surfaceTransform: aF3?,
    alignment: Jv?,
    contentScale: B40.a.a?,
    onSurface: Function1<*, *>,
    composer: uZ?,
    changed: Int
) {
    // The composer must be non-null, because !! throws otherwise; the slots follow
    // ImplementationSurface's scheme, with a seventh slot at 0x380000 for onSurface.
    val ez: EZ = composer!!.h(2052669900)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (ez.z(request)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (ez.L(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (ez.z(surfaceTransform)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        // This slot has no argument of its own: it is filled by asking about null, through ez.L or
        // ez.z depending on bit 0x1000 of changed.
        dirty = dirty or (if (if ((changed and 0x1000) == 0) ez.L(null) else ez.z(null)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (ez.L(alignment)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (ez.L(contentScale)) 131072 else 65536)
    }
    val allDirty = if ((0x180000 and changed) == 0) dirty or (if (ez.z(onSurface)) 1048576 else 524288) else dirty
    // Seven unchanged slots give 74898 plus onSurface's 524288, which is 599186.
    if ((0x92493 and allDirty) == 599186 && ez.i()) {
        ez.F()
    } else {
        ez.v0()
        if ((changed and 1) != 0 && !ez.c0()) {
            ez.F()
        }
        ez.V()
        val clipped: d62 = vR.c(modifier).e(re3.c)
        ez.w(733328855)
        val measurePolicy: rz = nz.e(ez)
        ez.w(-1323940314)
        val compositeKeyHash = ez.H()
        val localMap: Ow2 = ez.P()
        val nodeFactory = mZ.a.b_4
        val materializer = ZD1(clipped)
        val content = cY(-511438721, true, materializer)
        ez.C()
        if (ez.S) {
            ez.E(nodeFactory)
        } else {
            ez.o()
        }
        V30.e(ez, measurePolicy, mZ.a.f_2)
        V30.e(ez, localMap, mZ.a.e_3)
        val keyHashSetter = mZ.a.g
        if (ez.S || ez.x() != compositeKeyHash) {
            UZ3.a(compositeKeyHash, ez, compositeKeyHash, keyHashSetter)
        }
        content.x(xe3(ez), ez, 0)
        ez.w(2058660585)
        ez.B(-782850576, request)
        val layoutDirection = (ez.k(LocalConfiguration) as Configuration).layoutDirection
        var mode: oh1? = request.c
        // A null mode is encoded as -1, so it never collides with any ordinal.
        val modeChanged = ez.d(if (mode == null) -1 else mode.ordinal)
        var remembered = ez.x()
        val empty = uZ.a.a
        // The resolved mode is recomputed only when modeChanged is true or the slot holds the
        // uZ.a.a marker.
        if (modeChanged || remembered === empty) {
            // Without a requested mode, EMBEDDED is used when the list holds a Zp3 or Yp3 entry.
            if (mode == null) {
                mode = if ((Nn0.a.a as Iterable<*>).any { it is Zp3 }) {
                    oh1.EMBEDDED
                } else if ((Nn0.a.a as Iterable<*>).any { it is Yp3 }) {
                    oh1.EMBEDDED
                } else {
                    oh1.EXTERNAL
                }
            }
            ez.q(mode)
            remembered = mode
        }
        val resolvedMode = remembered as oh1
        val resolvedModeChanged = ez.d(resolvedMode.ordinal)
        var embeddedState = ez.x()
        if (resolvedModeChanged || embeddedState === empty) {
            // The embedded flag is rebuilt only when the resolved mode's ordinal is flagged
            // changed.
            embeddedState = zV2.h(resolvedMode == oh1.EMBEDDED)
            ez.q(embeddedState)
        }
        val embedded = embeddedState as da2
        val companion = d62.a.a
        val width = request.a
        val widthChanged = ez.d(width)
        val height = request.b
        // Alignment counts as changed when its slot equals 16384 and contentScale when its slot
        // equals 131072; the middle group uses non-short-circuit or, so each of its ez calls runs
        // whatever the others return.
        val transformInvalid = ((0xe000 and allDirty) == 16384) or
                (widthChanged or ez.d(height) or ez.L(embedded) or ez.z(surfaceTransform) or ez.d(layoutDirection) or ((allDirty and 0x70000) == 131072)) or
                ((allDirty and 0x1c00) == 2048 || (allDirty and 0x1000) != 0 && ez.z(null))
        var layoutPolicy = ez.x()
        if (transformInvalid || layoutPolicy === empty) {
            layoutPolicy = OZ3(width, height, surfaceTransform, layoutDirection, contentScale, alignment, embedded)
            ez.q(layoutPolicy)
        }
        val surfaceModifier: d62 = cE1.a(companion, layoutPolicy as HX0)
        // 1048576 is onSurface's changed value, so a new onSurface, request or embedded flag gives
        // a new PZ3.
        val callbackInvalid = ez.z(request) or ((0x380000 and allDirty) == 1048576) or ez.L(embedded)
        var callback = ez.x()
        if (callbackInvalid || callback === empty) {
            callback = PZ3(request, onSurface, embedded)
            ez.q(callback)
        }
        // surfaceTransform sits in slot 0x380 in both functions, so only its bits pass through;
        // every other slot is zero, so ImplementationSurface asks the composer about it.
        ImplementationSurface(width, height, surfaceTransform, resolvedMode, surfaceModifier, callback as Function1<*, *>, ez, allDirty and 0x380)
        ez.U(false)
        ez.U(false)
        ez.U(true)
        ez.U(false)
        ez.U(false)
    }
    // QZ3 receives the caller's original changed flags, not allDirty.
    val scope = ez.W()
    if (scope != null) {
        scope.d = QZ3(request, modifier, surfaceTransform, alignment, contentScale, onSurface, changed)
    }
}
