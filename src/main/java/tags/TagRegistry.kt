package tags

import com.ralvevan.facerrel.utils.TagList

/**
 * The tags that the watch's text parser resolves, by name (`DH` for `#DH#`): the tag table of
 * [TagList].
 */
object TagRegistry {

    class Tag(val name: String)

    val tags: List<Tag> = TagList.autoCompleteTagList.map { Tag(it.trim('#')) }
}
