package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import com.ralvevan.facerrel.lib.ui.slipstream.DataFlowTarget;

import java.util.List;

/**
 * A screen that shows a user's watchbox (the faces the user saved): the subclass gives the layout,
 * the list to fill and the user; {@link #refresh()} loads the watchbox from the server into it.
 */
public abstract class WatchboxFragmentBase extends Fragment {

    public abstract DataFlowTarget<List<? extends WatchfaceItem>> createListTarget();

    public abstract String getUserId();

    public abstract View inflateLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateLayout(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refresh();
    }

    /** Loads the user's watchbox into the list; nothing happens without a user or a view. */
    public void refresh() {
        Context context = getContext();
        String userId = getUserId();
        if (context == null || userId == null || getView() == null) {
            return;
        }
        SecondWatchfaceListLoader loader = new SecondWatchfaceListLoader(context, userId);
        loader.attach(createListTarget());
        loader.load(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()));
    }
}
