/*
 * Implements killApp by killing the current process through its own pid.
 */
package unnamed

import android.os.Process

class ProcessKiller : AppKiller {
    override fun killApp() {
        Process.killProcess(Process.myPid())
    }
}
