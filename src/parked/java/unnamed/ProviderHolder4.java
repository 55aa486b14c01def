/*
 * Holds one ComponentProvider of InjectedService, set once at construction.
 */
package unnamed;

public final class ProviderHolder4
{
    public final ComponentProvider<InjectedService> provider;
    
    public ProviderHolder4(final ComponentProvider<InjectedService> provider) {
        this.provider = provider;
    }
}
