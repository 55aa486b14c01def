package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso

/**
 * A line of the collection screen's header with a title and a text under it: what is set shows
 * at once, and again on each start; destroy lets go of the views.
 */
open class HeaderTextPresenter(root: View, titleId: Int, subtitleId: Int) {
    private var titleView: TextView? = root.findViewById(titleId)
    private var subtitleView: TextView? = root.findViewById(subtitleId)

    var title: String? = null
        set(value) {
            field = value
            titleView?.text = value
        }

    var subtitle: String? = null
        set(value) {
            field = value
            subtitleView?.text = value
        }

    fun start() {
        titleView?.text = title
        subtitleView?.text = subtitle
    }

    fun destroy() {
        titleView = null
        subtitleView = null
    }
}

/** The collection's name in the screen's header. */
class NamePresenter(root: View, @Suppress("UNUSED_PARAMETER") kind: Int) :
    HeaderTextPresenter(root, R.id.collection_detail_name, R.id.collection_detail_name_subtitle)

/** The collection's description line in the screen's header. */
class DescriptionPresenter(root: View) :
    HeaderTextPresenter(root, R.id.collection_detail_description, R.id.collection_detail_description_subtitle)

/** The collection's hero art at the top of its screen. */
class HeaderPresenter(root: View) {
    private var imageView: ImageView? = root.findViewById(R.id.collection_detail_hero)

    var imageUrl: String? = null
        set(value) {
            field = value
            start()
        }

    fun start() {
        val view = imageView ?: return
        val url = imageUrl
        if (url.isNullOrEmpty()) view.setImageDrawable(null) else Picasso.get().load(url).into(view)
    }

    fun destroy() {
        imageView = null
    }
}

/** How many faces the collection holds, under its name. */
class ProductPresenter(root: View) {
    private var countView: TextView? = root.findViewById(R.id.collection_detail_count)

    var count: Int? = null
        set(value) {
            field = value
            start()
        }

    fun start() {
        val view = countView ?: return
        view.text = count?.let { view.context.getString(R.string.explore_collection_face_count, it) }
    }

    fun destroy() {
        countView = null
    }
}
