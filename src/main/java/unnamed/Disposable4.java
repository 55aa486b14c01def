/*
 * Declares dispose and isDisposed, with no default behavior or shared state here.
 */
package unnamed;

public interface Disposable4 {
    void dispose();

    boolean isDisposed();
}
