package unnamed;

import android.content.Context;

/**
 * A {@link ComponentFactory} that creates a {@link VersionEntry} from a name and a value
 * extracted from the {@link Context}.
 */
public final class ContextualProvider implements ComponentFactory {

    public final String name;
    public final VersionComponent.Extractor factory;

    public ContextualProvider(String name, VersionComponent.Extractor factory) {
        this.name = name;
        this.factory = factory;
    }

    @Override
    public final Object create(ComponentLookup parameters) {
        // The Context is looked up on every create and passed to the extractor; the result becomes
        // the entry's value under name.
        Context context = parameters.get(Context.class);
        return new VersionEntry(name, factory.extract(context));
    }
}
