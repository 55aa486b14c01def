/*
 * Defines a module with two integer ids, an enabled state, start, stop and a message listener.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public interface ModuleController {

    int getModuleId();

    int getAdcModuleId();

    boolean isEnabled();

    void start();

    void setListener(@NotNull ModuleMessage listener);

    void stop();
}
