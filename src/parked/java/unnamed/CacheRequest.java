/*
 * Nests an abstract request type that exposes cache entry info and a byte-array payload body.
 */
package unnamed;

public final class CacheRequest {

    public abstract static class Request2 {

        public abstract CacheEntry.Info getInfo();

        public abstract Payload<byte[]> getBody();
    }
}
