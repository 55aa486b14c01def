/*
 * A callback for work specs, with one method for newly added specs and one for updated specs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface WorkSpecListener {
    void onNewSpecs(@NotNull ArrayList arrayList);

    void onUpdatedSpecs(@NotNull List<WorkSpec> list);
}
