package unnamed

import android.content.Context
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery

class ReportingModule : CommentReporter, DependencyFactory {
    /**
     * Marks the comment with this id as REPORTED; a null id does nothing, and the result is always
     * null. A failed fetch or save throws its ParseException.
     */
    override fun reportComment(commentId: Any?): Any? {
        (commentId as String?)?.let { id ->
            ParseQuery.getQuery<ParseObject>("Comment").also { query ->
                try {
                    query.get(id).run {
                        put("status", "REPORTED")
                        save()
                    }
                } catch (e: ParseException) {
                    // A failed fetch or save is printed and then passed on to the caller.
                    e.printStackTrace()
                    throw e
                }
            }
        }
        return null
    }

    override fun create(container: DependencyContainer): Any? {
        return container.getAll(DependencyKey.of(ComponentRegistry.Component::class.java)).let(::ComponentRegistry)
    }

}

fun calculateDensitiesReported(context: Context): PrivateThemeDensity {
    // fontScale selects a converter, falling back to a linear one when none matches that scale.
    val densities = context.resources.configuration.fontScale
    return PrivateThemeDensity(
        context.resources.displayMetrics.density,
        densities,
        FontScaleConverters.forScale(densities) ?: LinearFontScaleConverter(densities)
    )
}

fun ItemGroup.averageItemHeight(): Int {
    val items = items
    if (items.isEmpty()) {
        return 0
    } else {
        var total = 0

        items.forEach {
            total += it.start
        }

        // Integer average of item starts plus header height; e.g. starts 10 and 21 give 15 +
        // headerHeight. An empty group gives 0 without the header.
        return total / items.size + headerHeight
    }
}
