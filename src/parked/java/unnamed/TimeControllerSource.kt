/*
 * Supplies the time controller's current value, updating the controller before each read.
 */
package unnamed

class TimeControllerSource(val timeController: TimeController) :
    TagBase("DWE", getRefreshRate("DWE")) {

    override fun evaluate(): Any? {
        timeController.update()
        return timeController.current
    }
}
