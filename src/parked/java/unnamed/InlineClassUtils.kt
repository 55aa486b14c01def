/*
 * Predicates that detect inline and multi-field value classes from a declaration's value
 * representation, plus lookup of an inline class's underlying type. Type-level helpers resolve the
 * type constructor's declaration and delegate to the declaration-level checks, giving false or
 * null when no declaration is found.
 */
package unnamed

private val JVM_INLINE_ANNOTATION_CLASS_ID = ClassIdentifier.topLevel(QualifiedName("kotlin.jvm.JvmInline"))

fun isInlineProperty(e: CallableMember): Boolean =
    e is PropertyAccessor && e.correspondingProperty.isInlineClassPrimaryProperty()

fun isInlineClass(xc: DeclarationDescriptor): Boolean =
    xc is CallableDeclaration && xc.valueRepresentation() is InlineRepresentation<*>

fun hasInlineClassType(ic: AbstractKotlinType): Boolean =
    ic.typeConstructor.declaration()?.let { isInlineClass(it) } ?: false

/**
 * True only for a property without a receiver whose name equals the inline representation's
 * underlying property name.
 */
fun VariableMember.isInlineClassPrimaryProperty(): Boolean =
    receiverParameter() == null &&
        ((containingDeclaration() as? CallableDeclaration)?.valueRepresentation() as? InlineRepresentation<*>)
            ?.underlyingPropertyName == name

fun DeclarationDescriptor.isInlineOrValueClass(): Boolean =
    isInlineClass(this) || (this is CallableDeclaration && valueRepresentation() is MultiFieldRepresentation<*>)

fun getInlineClassUnderlyingType(ic: AbstractKotlinType): KotlinTypeBase? {
    return ((ic.typeConstructor.declaration() as? CallableDeclaration)?.valueRepresentation() as? InlineRepresentation<*>)
        ?.underlyingType as KotlinTypeBase?
}
