package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.parse.ParseUser
import io.facer.kmm.data.model.parse.ParseCollection
import recycler.ItemTransformer

/** A two-line explore row (title, subtitle) that opens [intentFor]'s screen when tapped. */
private fun <T> bindRow(view: View, title: String?, subtitle: String?, item: T, intentFor: (Context, T) -> android.content.Intent) {
    view.findViewById<TextView>(android.R.id.text1).text = title
    view.findViewById<TextView>(android.R.id.text2)?.text = subtitle
    view.setOnClickListener { it.context.startActivity(intentFor(it.context, item)) }
}

private fun inflateRow(parent: ViewGroup, layout: Int = android.R.layout.simple_list_item_2): View =
    LayoutInflater.from(parent.context).inflate(layout, parent, false)

/** Texts of the explore list's sections. */
class SectionHelper(@Suppress("UNUSED_PARAMETER") kind: Int) {
    /** How many faces a collection holds. */
    fun faceCount(context: Context, collection: ParseCollection): String =
        context.getString(R.string.explore_collection_face_count, collection.totalWatchfaceCount)
}

/** A face category row. */
class CategoriesViewTransformer(private val factory: CategoriesFactory) : ItemTransformer<Map<String, String>>() {
    override fun create(parent: ViewGroup): View = inflateRow(parent, android.R.layout.simple_list_item_1)

    override fun bind(view: View, item: Map<String, String>) =
        bindRow(view, item["name"], null, item, factory::createIntent)
}

/** A community face row: its title and designer. */
class CommunityWatchfacesViewTransformer(private val factory: CommunityFactory) : ItemTransformer<WatchfaceItem>() {
    override fun create(parent: ViewGroup): View = inflateRow(parent)

    override fun bind(view: View, item: WatchfaceItem) =
        bindRow(view, item.getTitle(), item.getOwnerName(), item, factory::createIntent)
}

/** The title above the collections. */
class CollectionsHeaderViewTransformer : ItemTransformer<Any?>() {
    override fun create(parent: ViewGroup): View = inflateRow(parent, android.R.layout.simple_list_item_1)

    override fun bind(view: View, item: Any?) {
        view.findViewById<TextView>(android.R.id.text1).setText(R.string.explore_collections_title)
    }
}

/** A collection row: its name and how many faces it holds. */
class CollectionsViewTransformer(
    private val factory: CollectionsFactory,
    private val sectionHelper: SectionHelper,
) : ItemTransformer<ParseCollection>() {
    override fun create(parent: ViewGroup): View = inflateRow(parent)

    override fun bind(view: View, item: ParseCollection) =
        bindRow(view, item.name, sectionHelper.faceCount(view.context, item), item, factory::createIntent)
}

/** A featured designer row. */
class FeaturedUsersViewTransformer(private val factory: FeaturedUsersFactory) : ItemTransformer<ParseUser>() {
    override fun create(parent: ViewGroup): View = inflateRow(parent, android.R.layout.simple_list_item_1)

    override fun bind(view: View, item: ParseUser) =
        bindRow(view, item.getString("displayName") ?: item.username, null, item, factory::createIntent)
}
