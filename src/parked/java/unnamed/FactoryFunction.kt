/*
 * Creates a new IosPermissions on every call, ignoring scope and parameters.
 */
package unnamed

public class FactoryFunction : Function2<Scope, ParametersHolder, IosPermissions> {
  override fun invoke(it: Scope, it_: ParametersHolder): IosPermissions = 
      IosPermissions()
}
