/*
 * Feeds this collector the edit result for one watchface, recomputed from the user, settings and
 * purchase observations; consecutive equal results are dropped before they are emitted.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll

suspend fun FlowCollector<AiFaceEditResult?>.aiFaceEditFlowLambda(viewModel: WatchfaceDetailViewModel, face: Watchface) {
    val useCase = viewModel.flowAiFaceEditActionUseCase
    val sources = arrayOf<Flow<*>>(
        useCase.userRepository.dataSource.observeUser(),
        useCase.settingsRepository.dataSource.observeSettings(),
        useCase.purchaseRepository.dataSource.observePurchases()
    )
    // Combines the three sources into the edit action for this face
    val actions = CombinedFlow(sources, AiFaceEditActionTransform(face, useCase, null)).distinctUntilChanged()
    // Suspends here until the combined flow completes, forwarding every distinct result.
    emitAll(actions)
}
