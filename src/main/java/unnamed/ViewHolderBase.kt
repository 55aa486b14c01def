/*
 * Base Controller holding two lateinit views and a selected flag.
 */
package unnamed

import android.view.View

abstract class ViewHolderBase<T> : Controller<T> {

    lateinit var primaryView: View

    lateinit var secondaryView: View

    var selected: Boolean = false
}
