/*
 * Passes its ClientScope straight to ClientScopeOwner and adds nothing else.
 */
package unnamed

class ComposeAdapter(scope: ClientScope) : ClientScopeOwner(scope)
