package tagstore

import android.content.Context
import com.ralvevan.facerrel.WatchfaceRenderService
import com.ralvevan.facerrel.lib.utils.parser2.text.TextParser2
import tags.TagRegistry
import java.util.regex.Pattern

/**
 * The watch's tags with their live values: each registered tag and each tag that the face shown
 * by [WatchfaceRenderService] names, keyed by name. A tag's value comes from the face engine's
 * text parser when it is read; its reference count is how many times the shown face names it.
 * Nothing is read before the first use, so a store can be made before its context is ready.
 */
class TagStore(private val context: Context, private val config: TagStoreConfig) {

    private val parser: TextParser2 by lazy { TextParser2(context, context.resources) }

    val tagInfos: Map<String, TagInfo> by lazy {
        val face = WatchfaceRenderService.instance?.currentWatchfaceData?.jsonData?.toString() ?: ""
        val references = HashMap<String, Int>()
        val matcher = TAG.matcher(face)
        while (matcher.find()) {
            references[matcher.group(1)!!] = (references[matcher.group(1)!!] ?: 0) + 1
        }
        (TagRegistry.tags.map { it.name } + references.keys).associateWith { TagInfo(it, references[it] ?: 0) }
    }

    inner class TagInfo(val label: String, val referenceCount: Int) {
        /** The tag's value now. */
        fun currentValue(): String = parser.parse(context, "#$label#")
    }

    private companion object {
        val TAG: Pattern = Pattern.compile("#(\\w+)#")
    }
}
