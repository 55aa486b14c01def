/*
 * Holds reusable composable lambdas in one object, so the same instances can be passed as content
 * slots: an empty one, a centered text row, a comment renderer and one that calls mh3.a with a 100
 * dp modifier.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object ContentLambdas {

  /**
   * Draws nothing, for slots that must be filled but should stay empty.
   */
  val emptyContent: @Composable () -> Unit = {
  }

  /**
   * Centers a single line of item text in a row with 24 dp padding on every side, styled from
   * string and color resources.
   */
  val itemTextContent: @Composable LazyItemScope.() -> Unit = {
    Row(
      modifier = a().padding(24.dp),
      horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = stringResource(id = R.string.item_text),
        color = colorResource(id = R.color.item_text),
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium
      )
    }
  }

  /**
   * Adapts CommentItem to a lambda taking a Comment.
   */
  val commentContent: @Composable (Comment) -> Unit = { comment ->
    CommentItem(comment)
  }

  val spacerContent: @Composable LazyItemScope.() -> Unit = {
    mh3.a(currentComposer, re3.h(Modifier, 100.dp))
  }
}
