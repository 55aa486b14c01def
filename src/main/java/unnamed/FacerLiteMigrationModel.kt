package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data model listing the migration targets.
 */
@Serializable
@SerialName("io.facer.kmm.domain.model.FacerLiteMigrationModel")
data class FacerLiteMigrationModel(
    val migrationTargets: List<FacerLiteMigrationTarget> = emptyList()
)
