/*
 * Provider that, on every get call, builds a new composition view-model factory. It uses the
 * values its injected providers and factories resolve at that moment, plus two fresh state
 * holders.
 */
package unnamed;

import android.app.Application;

import java.util.Map;

import javax.inject.Provider;

public final class ViewModelFactory2 implements Provider {
  public final DependencyMapFactory dependencyMapFactory;
  public final Provider<CompositionDataSource> compositionDataSourceProvider;
  public final Provider<ConfigurationModule> configurationModuleProvider;
  public final RepositoryFactory repositoryFactory;
  public final Provider<Navigator> navigatorProvider;
  public final ApplicationFactory applicationFactory;
  public final ServiceContainerFactory serviceContainerFactory;

  /**
   * The untyped providers are assigned by position: the first is the configuration module, the
   * second the navigator and the third the composition data source. Swapping arguments assigns
   * them to the wrong fields without any compile error.
   */
  public ViewModelFactory2(
          Provider provider,
          DependencyMapFactory dependencyMapFactory,
          Provider provider2,
          RepositoryFactory repositoryFactory,
          ApplicationFactory applicationFactory,
          ServiceContainerFactory serviceContainerFactory,
          Provider provider3) {
    this.configurationModuleProvider = provider;
    this.dependencyMapFactory = dependencyMapFactory;
    this.navigatorProvider = provider2;
    this.repositoryFactory = repositoryFactory;
    this.applicationFactory = applicationFactory;
    this.serviceContainerFactory = serviceContainerFactory;
    this.compositionDataSourceProvider = provider3;
  }

  @Override // javax.inject.Provider
  public Object get() {
    // The argument order must match the factory's constructor, and the casts fail at this call if
    // a factory yields the wrong type.
    return new CompositionViewModelFactory(
            this.configurationModuleProvider.get(),
            (Map) this.dependencyMapFactory.get(),
            this.navigatorProvider.get(),
            new MutableStateHolder(),
            new MutableStateHolder(),
            (CompositionRepository) this.repositoryFactory.get(),
            (Application) this.applicationFactory.get(),
            (ServiceContainer) this.serviceContainerFactory.get(),
            this.compositionDataSourceProvider.get());
  }
}
