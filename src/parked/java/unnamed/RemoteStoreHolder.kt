/*
 * Exposes a RemoteKeyValueStore as a public read-only property and has no behavior of its own.
 */
package unnamed

public class RemoteStoreHolder(public val remoteKeyValueStore: RemoteKeyValueStore)
