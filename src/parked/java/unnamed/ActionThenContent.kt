/*
 * Runs the content action on a scope, then renders that scope's content.
 */
package unnamed

class ActionThenContent(val action: ContentAction) : (ContentScope) -> Unit {
    override fun invoke(scope: ContentScope) {
        action.invoke(scope)
        scope.renderContent()
    }
}
