/*
 * Describes an annotation whose type is looked up lazily as the built-in class named by fqName,
 * once, through the storage manager. Its source comes from lf, or NO_SOURCE when lf is null. It
 * always reports no arguments and not deprecated.
 */
package unnamed

open class BuiltInClassDescriptor(c: ResolverContext, lf: SessionStateSource?, override val fqName: ClassRef) : AnnotationModel, ExternalAnnotationModel {

  override val type: SimpleType by c.components.storageManager.createLazyValue f@{ return@f c.components.module.builtIns.getBuiltInClassByFqName(fqName).defaultType }

  override val source: SourceInfo = if (lf != null) c.components.sourceElementFactory.source(lf) else SourceInfo.NO_SOURCE

  /**
   * Null when lf is null or has no items; a first item that is not HasName throws
   * ClassCastException.
   */
  val typeParameter = lf?.items?.firstOrNull() as HasName?

  override fun getAnnotationArguments(): Map<Name, ValueHolder<*>> = emptyMap()

  override val isDeprecated: Boolean = false

}
