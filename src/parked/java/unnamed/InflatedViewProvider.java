/*
 * Builds a new InflatedView on each get from fresh values of the data, inflater and theme
 * providers.
 */
package unnamed;

import android.view.LayoutInflater;

import javax.inject.Provider;

public final class InflatedViewProvider implements Provider {
    public final Provider<PresenterSource> dataProvider;
    public final Provider<LayoutInflater> inflaterProvider;
    public final ThemeProvider clientProvider;

    public InflatedViewProvider(Provider provider, Provider provider2, ThemeProvider themeProvider) {
        dataProvider = provider;
        inflaterProvider = provider2;
        clientProvider = themeProvider;
    }

    @Override
    public final Object get() {
        InflatedView inflatedView = new InflatedView((PresenterSource) dataProvider.get(), (LayoutInflater) inflaterProvider.get(), (ThemeSource) clientProvider.get());
        // LayoutListener is an inner class, so it can only be created from an existing view
        // instance and is attached after construction, before the view is returned.
        inflatedView.layoutListener = inflatedView.new LayoutListener();
        return inflatedView;
    }
}
