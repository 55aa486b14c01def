/*
 * Interface that extends ProviderContract and adds nothing besides an empty companion object.
 */
package unnamed

public interface ProviderHolder2 : ProviderContract {
    public companion object
}
