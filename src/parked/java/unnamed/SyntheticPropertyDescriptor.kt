/*
 * Describes a property that takes its modality, visibility and kind from the getter, its name from
 * the overridden property, and its mutability from whether a setter exists.
 */
package unnamed

internal class SyntheticPropertyDescriptor(
  ownerDescriptor: CallableDeclaration,
  val getterMethod: CompletableMarker,
  val setter: CompletableMarker?,
  val overriddenProperty: DeclarationDescriptor
) : PropertyDescriptorBase(
  ownerDescriptor,
  Annotations.Empty,
  getterMethod.modality(),
  getterMethod.visibility(),
  setter != null,
  overriddenProperty.name,
  getterMethod.kind(),
  null,
  Member.Kind.DECLARATION,
  false,
  null
)
