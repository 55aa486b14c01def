/*
 * One function object that serves five callbacks, chosen by kind, and reuses the three constructor
 * values under different casts in each. invoke(Any?) casts its argument to the type for that kind
 * (0 Throwable, 1 nullable Boolean, 2 List, 3 TransactionScope, anything else JsonCodec) and
 * passes it to the matching overload. The receiver, context and view mean different things for
 * each kind: a price updater with an Android context and view, a visibility updater, a selection
 * mapper with a dispatcher and a result box, two user ids for removing a follow, or three strings
 * packed into a response. If kind and the stored values do not match, a cast fails with
 * ClassCastException.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.View
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import io.facer.kmm.data.datasources.network.WristSelfieApiImpl

class CallbackFunction2(
    private val receiver: Any?,
    private val context: Any?,
    private val view: Any?,
    private val kind: Int
) : (Any?) -> Any? {
    /**
     * Any kind outside 0..3, including negative values, falls through to the JsonCodec branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> invoke(p1 as Throwable)
        1 -> invoke(p1 as Boolean?)
        2 -> invoke(p1 as List<*>)
        3 -> invoke(p1 as TransactionScope)
        else -> invoke(p1 as JsonCodec)
    }

    /**
     * After logging that price observing stopped, tries one more price update with both extras
     * null; if that update throws, the error is logged at level 5 and swallowed.
     */
    operator fun invoke(throwable: Throwable) {
            val ctx = context as Context
            val costView = view as View
            Log.w(
                ServiceLocator::class.java.simpleName,
                "Encountered an exception while observing prices; updates will cease.",
                throwable
            )
            val util = KotlinUtil
            val priceUpdater = receiver as PriceUpdater
            try {
                priceUpdater.update(ctx, costView, null, null)
            } catch (e: Throwable) {
                Logger.log(5, "KotlinUtil", "Unable to safeCall callable [$priceUpdater]", e)
            }
        }

    /**
     * A null visibility value is treated as false, so the view is set not visible.
     */
    operator fun invoke(it: Boolean?) {
            (receiver as VisibilityBinding.ViewVisibilityUpdater).setVisible(
                context = (context as Context),
                view = (view as View),
                visible = it ?: false
            )
        }

    /**
     * Maps the raw parameters to one event, gives it to the result box's listener if one is set,
     * then passes the same event to the dispatcher held in context.
     */
    operator fun invoke(params: List<*>) {
            val listener = (view as ResultBox2).callback as SelectionListener?
            val event: SelectionEvent = (receiver as SelectionMapper).map(params)
            listener?.onSelection(null, event)
            (context as DispatchingLambda).invoke(event)
        }

    /**
     * Removes a follow inside the caller's transaction, with context as the follower's id and view
     * as the followed user's id. The statements run in this order: lower the follower's
     * following_count, lower the followed user's follower_count, delete the UserFollowing row.
     * Both counts are lowered whether or not a matching row exists.
     */
    operator fun invoke(transaction: TransactionScope) {
            val userListQueries: UserListQueries = (receiver as UserListQueries)
            userListQueries.driver.execute(
                identifier = 1061709853,
                sql = """
                UPDATE User
                    SET following_count = following_count - 1
                    WHERE id = ?
            """.trimIndent(),
                parameters = 1,
                binders = UserDecrementBinder(
                    (context as String),
                    3
                )
            )
            userListQueries.driver.execute(
                identifier = 1061709854,
                sql = """
                UPDATE User
                    SET follower_count = follower_count - 1
                    WHERE id = ?
            """.trimIndent(),
                parameters = 1,
                binders = UserCounterBinder(
                    (view as String),
                    1
                )
            )
            userListQueries.driver.execute(
                identifier = 1061709855,
                sql = """
                DELETE FROM UserFollowing
                    WHERE user_id = ? AND following_user_id = ?
            """.trimIndent(),
                parameters = 2,
                binders = FollowingDeleteBinder(
                    (context as String),
                    (view as String),
                    1
                )
            )
        }

    /**
     * Encodes a response with context as the path, view as the auth token and receiver as the
     * device label, and returns what the codec produces.
     */
    operator fun invoke(it: JsonCodec): Any? {
            return it.encodeValue(
                serializer = WristSelfieApiImpl.WristSelfieResponse.serializer(),
                value = WristSelfieApiImpl.WristSelfieResponse(
                    path = (context as String),
                    authToken = (view as String),
                    deviceLabel = (receiver as String)
                )
            )
        }
}
