/*
 * Function1 over AppError whose body reads reference from a local ResultState.Selected with !!.
 */
package unnamed

class ReferenceSelector : Function1<AppError, Any?> {

    override fun invoke(error: AppError): Any? {
        val selected: ResultState.Selected? = null
        return selected!!.reference
    }
}
