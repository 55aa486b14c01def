/*
 * One comment on a wrist selfie. The author stays a raw JSON string, and the counts and reply
 * target may be null.
 */
package unnamed

data class WristSelfieComment(
  val id: String,
  val wrist_selfie_id: String,
  val author_json: String, // Stored as JSON string
  val text: String,
  val created_at: String,
  val updated_at: String,
  val is_liked: Boolean,
  val like_count: Long?,
  val reply_count: Long?,
  val reply_to_id: String?,
)
