/*
 * Stores the given EnumMap, keyed by qualifier applicability, and exposes that same map.
 */
package unnamed

import java.util.EnumMap

/**
 * A collection of default qualifiers.
 */
class DefaultQualifiers(defaultQualifiers: EnumMap<QualifierApplicability, TypeQualifiers>) {
    val defaultQualifiers: EnumMap<QualifierApplicability, TypeQualifiers> = defaultQualifiers
}
