/*
 * Builds, once when the object initializes, an abstract public interface model in a built-in
 * package with one contravariant type parameter T, and exposes it as typeParameterType. The type
 * parameter list is attached first and the type constructor is made from it afterwards, so the
 * constructor sees the final list.
 */
package unnamed

import java.util.ArrayList
import java.util.Collections

/**
 * Holds an abstract interface model with a single contravariant type parameter `T`.
 */
object TypeParameterHolder {

    @JvmField
    val typeParameterType: MutableClassModel

    init {
        val typeParameter = MutableClassModel(
            EmptyPackageFragment(ErrorModuleHolder.module, BuiltInNames.packageName),
            DeclarationKind.INTERFACE,
            BuiltInNames.interfaceName.shortName(),
            StorageManager.DEFAULT
        )
        typeParameter.modality = ClassModality.ABSTRACT
        typeParameter.visibility = VisibilityRules.PUBLIC
        val parameters = listOf(
            TypeParameterModel.create(
                typeParameter,
                TypeVariance.IN_VARIANCE,
                SimpleName.identifier("T"),
                0,
                StorageManager.DEFAULT
            )
        )
        // Guards against assigning type parameters a second time, because the list must be set
        // exactly once.
        if (typeParameter.typeParameters != null) {
            throw IllegalStateException("Type parameters are already set for " + typeParameter.name)
        }
        // Copies the list into a mutable ArrayList before storing it on the model.
        val typeParameters = ArrayList(parameters)
        typeParameter.typeParameters = typeParameters
        typeParameter.typeConstructor = ClassTypeConstructor(
            typeParameter,
            typeParameters,
            typeParameter.supertypes,
            typeParameter.storageManager
        )
        for (constructor in Collections.emptySet<FunctionModel>()) {
            (constructor as ConstructorModel).setReturnType(typeParameter.defaultType())
        }
        typeParameterType = typeParameter
    }
}
