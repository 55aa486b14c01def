/*
 * Background task that loads a WatchfaceCollection by object id with a blocking ParseQuery.get and
 * returns its title. A null id or a null title both yield an empty string.
 */
package unnamed

import com.parse.ParseQuery

private class ParseStringLookup(context: TaskContext, target: PairConsumer) :
    AsyncTaskBase(context, target) {
    override fun doInBackground(input: Any?): Any? {

        val param = input as String?

        val query = ParseQuery.getQuery(WatchfaceCollection::class.java)
        if (param != null) {
            val parseObject = query.get(param) as WatchfaceCollection
            val s = parseObject.title()
            if (s != null) {
                return s
            }
        }
        return ""
    }
}
