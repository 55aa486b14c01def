/*
 * Recycler adapter for Parse users whose view holders each run a new user-fetch query tied to the
 * given class name; its start and destroy hooks do nothing.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.parse.ParseUser;

public final class ParseUserAdapter extends AbstractRecyclerAdapter<ParseUser> {
    public static final int viewType;

    public final String className;
    public final Context context;

    static {
        // Taken once, when the class loads, from a shared counter, so every instance reports the
        // same view type.
        viewType = IdGenerator.nextId.getAndIncrement();
    }

    /**
     * Creates an adapter for ParseUser items.
     *
     * @param context   The context
     * @param className The desired className.
     */
    public ParseUserAdapter(@NonNull final Context context, @NonNull final String className) {
        this.context = context;
        this.className = className;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final int getViewType() {
        return ParseUserAdapter.viewType;
    }

    @Override
    public final ItemViewHolder createViewHolder(final int i) {
        // The argument is ignored, so every call builds an identical holder.
        return new ParseQueryViewHolder<ParseUser>(this.context, new FetchUserQuery(), this.className);
    }

    @Override
    public final void onDestroy() {
    }
}
