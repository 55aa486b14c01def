package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The looks with the given ids as the server has them now: their like and comment counts and the user's like. */
class FlowWristSelfieSocialDataUseCase(private val wristSelfieRepository: WristSelfieRepository) {
    operator fun invoke(ids: List<String>): Flow<List<ParseLooks>> =
        flow { emit(wristSelfieRepository.socialData(ids)) }.flowOn(Dispatchers.IO)
}
