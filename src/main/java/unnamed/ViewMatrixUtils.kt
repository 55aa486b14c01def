package unnamed

import android.view.View
import android.view.ViewParent

/** Casts its argument to [Target]. */
@JvmField
val castToTarget: (Any?) -> Target = { it as Target }

/**
 * Checks whether a [View] is a subtree of another. Note that if both views are
 * the same, the function will return false.
 *
 * @param child The suspected child of the parent
 * @param parent The suspected parent of the child
 * @return `true` if the parent is a parent of the child
 */
fun isDescendantOf(parent: View, child: View): Boolean {
  run {
    // A view is never its own descendant.
    if (child != parent) {
      var theParent: ViewParent? = child.parent
      while (theParent != null) {
        // Identity comparison; return@run leaves only the run block and falls through to return
        // true.
        if (theParent === parent) {
          return@run
        }
        theParent = theParent.parent
      }
    }
    // Reached when the ancestor chain ends without meeting parent.
    return false
  }

  return true
}

/**
 * Dot product of row [row] of the 4x4 matrix [other] and column [column] of the 4x4 matrix
 * [otherColumn].
 */
fun multiplyRowColumn(
  row: Int,
  column: Int,
  other: FloatArray,
  otherColumn: FloatArray
): Float {
  // Row-major layout: row r starts at 4*r. For example, row 2 and column 1 take other[8..11] and
  // otherColumn[1, 5, 9, 13].
  val rowMul = 4 * row

  return otherColumn[0 + column] * other[0 + rowMul] +
      otherColumn[4 + column] * other[1 + rowMul] +
      otherColumn[8 + column] * other[2 + rowMul] +
      otherColumn[12 + column] * other[3 + rowMul]
}

/**
 * Replaces the 4x4 matrix [result] with [other] multiplied by [result].
 */
fun multiplyMatrices(
  result: FloatArray,
  other: FloatArray
) {
  // All 16 products are computed before any write because result is also an input; writing earlier
  // would corrupt later products. This also works when other and result are the same array.
  val m00 = multiplyRowColumn(0, 0, other, result)
  val m01 = multiplyRowColumn(0, 1, other, result)
  val m02 = multiplyRowColumn(0, 2, other, result)
  val m03 = multiplyRowColumn(0, 3, other, result)
  val m10 = multiplyRowColumn(1, 0, other, result)
  val m11 = multiplyRowColumn(1, 1, other, result)
  val m12 = multiplyRowColumn(1, 2, other, result)
  val m13 = multiplyRowColumn(1, 3, other, result)
  val m20 = multiplyRowColumn(2, 0, other, result)
  val m21 = multiplyRowColumn(2, 1, other, result)
  val m22 = multiplyRowColumn(2, 2, other, result)
  val m23 = multiplyRowColumn(2, 3, other, result)
  val m30 = multiplyRowColumn(3, 0, other, result)
  val m31 = multiplyRowColumn(3, 1, other, result)
  val m32 = multiplyRowColumn(3, 2, other, result)
  val m33 = multiplyRowColumn(3, 3, other, result)

  result[0] = m00
  result[1] = m01
  result[2] = m02
  result[3] = m03
  result[4] = m10
  result[5] = m11
  result[6] = m12
  result[7] = m13
  result[8] = m20
  result[9] = m21
  result[10] = m22
  result[11] = m23
  result[12] = m30
  result[13] = m31
  result[14] = m32
  result[15] = m33
}
