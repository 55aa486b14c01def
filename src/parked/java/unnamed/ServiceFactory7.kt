/*
 * Builds a WristSelfieVideoHolder around the WristSelfieService resolved from the scope by class;
 * the parameters are not used.
 */
package unnamed

public class ServiceFactory7 : Function2<Scope, ParametersHolder, WristSelfieVideoHolder> {
   public override fun invoke(scope: Scope, parameters: ParametersHolder): WristSelfieVideoHolder {
      return WristSelfieVideoHolder(
         scope.get(Reflection.factory.getOrCreateKotlinClass(WristSelfieService::class.java), null, null) as WristSelfieService
      )
   }
}
