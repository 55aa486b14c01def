/*
 * Wraps a given scope handle to meet the scope base contract.
 */
package unnamed

class ScopeHolder : ScopeBase {
    override val scope: ScopeHandle

    constructor(scope: ScopeHandle) {
        this.scope = scope
    }
}
