/*
 * Runs one of two actions chosen by kind, with first, second and third holding that action's
 * inputs. Kind 0 takes a watchface and either fetches its source and observes the result on the
 * main thread, or calls the callable action directly. Any other kind registers the list items with
 * a lazy row scope.
 */
package unnamed

import android.content.Context
import android.view.View

class WatchfaceActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int) : Function1<Any?, Unit> {

    /**
     * Kind 0 loads the watchface source and hands the watchface to the callable action;
     * any other kind fills a lazy row with the list items.
     */
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                val watchface = p1 as Watchface
                // Uses the temporary URL while getExpiresAt is later than the current time, and
                // otherwise the default URL; for example, an expiry one minute from now picks the
                // temporary URL.
                val a = if (watchface.getExpiresAt() > System.currentTimeMillis()) watchface.getTemporaryUrl() else watchface.getDefaultUrl()
                val context = first as Context
                val callableAction = second as CallableAction
                val view = third as View

                // With a usable URL, the callable action is handed to the subscriber and invoke
                // returns; only a null or blank URL falls through to the direct call.
                if (!a.isNullOrBlank()) {
                    (ServiceLocator.networkService.value as NetworkService)
                        .fetch(context, a)
                        .observeOn(SchedulersProvider.mainThread())
                        .subscribe(AnyCoroutine(SubscriberCallback(callableAction, context, view, watchface, 0), 1))
                    return
                }
                watchface.getId()
                watchface.getName()
                Thread.currentThread().getName()

                try {
                    // Any throwable from the call is logged and not rethrown, so invoke returns
                    // normally.
                    callableAction.call(context, view, watchface, null)
                } catch (th: Throwable) {
                    Logger5.log(5, "KotlinUtil", "Unable to safeCall callable [$callableAction]", th)
                }
            }
            else -> {
                // first must be the item list, second a ValueMapper and third a one-argument
                // function; any other type fails its cast with a ClassCastException.
                val lazyRowScope = p1 as as1
                val keySelector = KeySelector(8)
                val listItems = first as List<*>
                val listItemsSize = listItems.size
                val keyFactory = KeyFactory(listItems, 2, keySelector)
                val typeFactory = ContentTypeFactory(listItems, 1)
                val valueMapper = second as ValueMapper
                val map = third as Function1<Any?, Any?>
                val lazyItemContent = LazyItemContent(listItems, valueMapper, map)

                lazyRowScope.c(listItemsSize, keyFactory, typeFactory, O10(802480018, lazyItemContent, true))
            }
        }
    }
}
