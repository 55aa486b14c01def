/*
 * A single-method callback that receives an Android Messenger together with a MessengerBinding.
 */
package unnamed;

import android.os.Messenger;

import org.jetbrains.annotations.NotNull;

public interface MessengerCallback {

    void dispatch(@NotNull Messenger messenger, @NotNull MessengerBinding binding);
}
