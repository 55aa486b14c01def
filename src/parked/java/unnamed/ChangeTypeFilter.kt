/*
 * Accepts successful ADD results or failed REMOVE results, because && binds tighter than ||.
 */
package unnamed

class ChangeTypeFilter : (MaintenanceTableModifierResult) -> Boolean {
    override fun invoke(mt: MaintenanceTableModifierResult): Boolean {
        return mt.wasSuccessful && mt.constraint == EditMode.ADD || !mt.wasSuccessful && mt.constraint == EditMode.REMOVE
    }

}
