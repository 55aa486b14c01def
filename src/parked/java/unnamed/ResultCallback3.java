/*
 * Callback receiving a single CallbackResult through onResult.
 */
package unnamed;

public interface ResultCallback3 {

  void onResult(CallbackResult result);
}
