package unnamed

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState

/** True while the app as a whole is in the foreground (at least one activity started). */
@Composable
fun isInForeground(): Boolean =
    ProcessLifecycleOwner.get().lifecycle.currentStateAsState().value.isAtLeast(Lifecycle.State.STARTED)
