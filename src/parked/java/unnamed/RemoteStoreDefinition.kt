/*
 * Factory lambda that resolves a RemoteStore from the scope, ignores the parameters and wraps the
 * store in a RemoteStoreHolder.
 */
package unnamed

val remoteStoreDefinition: Function2<Scope, ParametersHolder, RemoteStoreHolder> = { scope, _ ->
    RemoteStoreHolder(scope.get(RemoteStore::class, null, null) as RemoteStore)
}
