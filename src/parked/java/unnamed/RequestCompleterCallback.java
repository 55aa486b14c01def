/*
 * Overwrites any completer already stored on the request and returns a label built from the
 * request's toString.
 */
package unnamed;

/**
 * Stores the completer on a given {@link RequestTracker.Request}.
 */
public final class RequestCompleterCallback implements AutoExposure.RemoteActivityCallback {
   public final RequestTracker.Request completer;

   public RequestCompleterCallback(RequestTracker.Request request) {
      this.completer = request;
   }

   @Override
   public final Object attachCompleter(AutoExposure.RemoteActivityResult resolver) {
      this.completer.resultCompleter = resolver;
      return "RequestCompleteListener[" + this.completer + "]";
   }
}
