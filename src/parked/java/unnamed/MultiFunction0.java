/*
 * Function0 whose behavior depends on mode: mode 0 looks up a TextView in the target view, mode 1
 * refreshes the store's device events from the saved watch device and returns them, and any other
 * mode sets the target observable to false.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiFunction0 implements Function0 {
    public final int mode;
    public final Object target;

    public MultiFunction0(Object object, int n) {
        this.mode = n;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return (TextView) ((View) this.target).findViewById(2131362051);
            case 1: {
                SelfieStore store = (SelfieStore) this.target;
                String string = store.keyValueStore.getString("watch_device");
                // A missing setting falls back to 0, a non-numeric one makes parseInt throw
                // NumberFormatException, and no match falls back to unknownDevice.
                WatchDevice found = Keywords.findDevice(string != null ? Integer.parseInt(string) : 0, DeviceCatalog.devicesWithGeneric);
                WatchDevice device = found == null ? DeviceCatalog.unknownDevice : found;
                DeviceEvents events = store.events;
                events.update(device);
                return events;
            }
            default:
                ((ObservableValue) this.target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
