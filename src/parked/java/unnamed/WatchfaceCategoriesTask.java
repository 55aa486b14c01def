/*
 * Fetches watchface categories by calling the Parse Cloud function getWatchfaceCategories with no
 * parameters; the input argument is ignored.
 */
package unnamed;

import com.parse.ParseCloud;

import java.util.HashMap;
import java.util.List;

public final class WatchfaceCategoriesTask extends AsyncTaskBase {
    @Override // unnamed.AsyncTaskBase
    public final Object fetchCategories(Object obj) {
        // The result is cast to List without checking element types.
        return (List) ParseCloud.callFunction("getWatchfaceCategories", new HashMap());
    }

    public WatchfaceCategoriesTask(Vm2 vm, PairConsumer pairConsumer) {
        super(vm, pairConsumer);
    }
}
