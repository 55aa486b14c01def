/*
 * Finds a serializer for a reflected Kotlin type within a RegistryKey. It tries the snapshot
 * caches first, then builds one from the class itself, a contextual registration or a polymorphic
 * fallback, and returns null if none fits. Type arguments are resolved into serializers before a
 * parametrized class is built.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

public fun RegistryKey.lookupSerializer(
    type: KType,
    failOnMissingTypeArgSerializer: Boolean,
): KSerializer<Any?>? {
    val rootClass: KClass<Any> = type.toKClass()
    val isNullable = type.isMarkedNullable
    // A star projection has a null type, so any such argument makes the whole lookup throw.
    val typeArguments = type.arguments.map {
        it.type ?: throw IllegalArgumentException(
            "Star projections in type arguments are not allowed, but had ${it.type}",
        )
    }

    var serializer: KSerializer<Any?>? = null

    // Cached serializers are skipped where a contextual serializer may take precedence.
    if (typeArguments.isEmpty()) {
        // A polymorphic class with a contextual registration skips the cache so that the
        // contextual serializer is used instead.
        if (!rootClass.isPolymorphic() || getContextual(rootClass) == null) {
            serializer =
                if (isNullable) {
                    SnapshotFactories.nullableSerializers.get(rootClass)
                } else {
                    SnapshotFactories.serializers.get(rootClass)
                }
        }
    } else if (!hasContextualInterfaces()) {
        // Parametrized caches are read only without contextual interfaces; getOrNull turns a
        // failed cached result into null and falls through.
        serializer =
            if (!isNullable) {
                SnapshotFactories.parametrizedSerializers.get(
                    rootClass,
                    typeArguments,
                )
            } else {
                SnapshotFactories.nullableParametrizedSerializers.get(
                    rootClass,
                    typeArguments,
                )
            }.getOrNull()
    }

    if (serializer != null) return serializer

    return if (typeArguments.isEmpty()) {
        rootClass.serializerOrNull()
            ?: (getContextual(rootClass)
                ?: if (rootClass.isPolymorphic()) PolymorphicKSerializer(
                    rootClass
                ) else null)
    } else {
        // A null here makes the whole lookup return null, with failOnMissingTypeArgSerializer
        // passed through unchanged.
        val serializers =
            serializersForArguments(
                typeArguments,
                failOnMissingTypeArgSerializer,
            ) ?: return null
        // Order for generic types: class-built with argument serializers, then contextual, then
        // polymorphic.
        rootClass.parametrizedSerializerOrNull(
            serializers,
        ) { typeArguments[0].classifier }
            ?: (getContextual(
                rootClass, serializers)
                ?: if (rootClass.isPolymorphic()) PolymorphicKSerializer(
                    rootClass
                ) else null)
    }
        ?.let {
            // Only built serializers are wrapped here; for List<String>? the built list serializer
            // gets its nullable form.
            if (isNullable) it.nullable else it
        }
}
