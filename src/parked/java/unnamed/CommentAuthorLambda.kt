package unnamed

import androidx.compose.runtime.Composable

// Marks comments written by the watchface's author
fun CommentAuthorLambda(authorId: String): @Composable (WatchfaceComment3) -> Unit = { comment ->
    FaceAuthorBadge(comment.author.id == authorId)
}
