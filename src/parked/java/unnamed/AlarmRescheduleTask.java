package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

/**
 * Running this has no effect, so posting it repeatedly changes nothing.
 */
public final class AlarmRescheduleTask implements Runnable {
    @Override
    public final void run() {
        // Only reads a static field of the receiver; nothing else is done.
        int value = AlarmManagerSchedulerBroadcastReceiver.a;
    }
}
