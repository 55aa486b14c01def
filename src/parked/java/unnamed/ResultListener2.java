/*
 * Callback that receives a ComponentHolder when a result is delivered.
 */
package unnamed;

public interface ResultListener2 {
    void onResult(ComponentHolder resultInfo);
}
