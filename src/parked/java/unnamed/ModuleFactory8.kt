/*
 * Builds a dependency chosen by kind: 0 gives a CommentRepository2, and any other value gives a
 * ReportPossibleSystemFailureUseCase, each wired from the scope.
 */
package unnamed

class ModuleFactory8(val kind: Int) : (ModuleScope, FactoryParameters) -> Any {

    override fun invoke(scope: ModuleScope, params: FactoryParameters): Any = when (kind) {
        0 -> CommentRepository2(scope.get<RemoteFetcher>(), scope.dispatcher(), scope.logger("CommentRepository"))
        else -> ReportPossibleSystemFailureUseCase(
            scope.get<ErrorLogger>(),
            scope.logger("KMMDataLayerFailure"),
        )
    }
}
