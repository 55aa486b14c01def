/*
 * Builds annotation descriptors from a binary class's annotation data through visitor callbacks.
 * loadAnnotation looks up the annotation class in the module, using notFoundClasses, and returns
 * an AnnotationLoadingVisitor that fills the caller's result list. ArgumentVisitor turns each
 * visited argument into a constant value and passes it to addArgument. A nested annotation gets
 * its own loading visitor, and its single descriptor is wrapped as an AnnotationConstant when
 * visitEnd fires. ArrayVisitor gathers elements and, at visitEnd, stores them on the parent
 * visitor as one typed array argument, or adds them to the result for a repeatable container.
 */
package unnamed

class AnnotationDeserializer(
	@JvmField val module: ModuleDescriptor, @JvmField val notFoundClasses: ClassDescriptorCache, storageManager: LockStrategy, kotlinClassFinder: KotlinClassFinder
) : AbstractAnnotationLoader<AnnotationDescriptor, ValueHolder2<*>>(storageManager, kotlinClassFinder) {

	@JvmField val constantLoader = ConstantLoader(module, notFoundClasses)
	@JvmField var defaultArgument: DefaultArgument = DefaultArgument.DEFAULT

	override fun loadAnnotation(
		annotationClassId: ClassId, source: SourceElement, result: MutableList<AnnotationDescriptor>
	): AnnotationLoadingVisitor? {
		val annotationClass = ModuleClassLookup.findClass(module, annotationClassId, notFoundClasses)
		return AnnotationLoadingVisitor(this, annotationClass, annotationClassId, result, source)
	}

	abstract inner class ArgumentVisitor : BinaryClass.AnnotationVisitor {

		abstract fun addArgument(
			name: Name?, value: ValueHolder2<*>
		)

		override fun visit(
			name: Name?, value: ClassLiteralValue
		) {
			addArgument(
				name, ClassLiteralConstant(value)
			)
		}

		override fun visitArray(
			name: Name?
		): BinaryClass.ArrayElementVisitor? {
			return ArrayVisitor(
				name, this
			)
		}

		override fun visitEnum(
			name: Name?, enumClassId: ClassId, enumEntryName: Name
		) {
			addArgument(
				name, EnumConstant(enumClassId, enumEntryName)
			)
		}

		override fun visitAnnotation(
			classId: ClassId, name: Name?
		): BinaryClass.AnnotationVisitor? {
			val result = ArrayList<AnnotationDescriptor>()
			// This loadAnnotation always returns a visitor, so the !! holds. result is filled only
			// by that visitor, so result.single() at its end throws if the visitor produced zero
			// or several descriptors.
			val annotation = loadAnnotation(
				classId, SourceElement.NO_SOURCE, result
			)!!
			return object : BinaryClass.AnnotationVisitor {
				override fun visit(
					name: Name?, value: ClassLiteralValue
				) {
					annotation.visit(
						name, value
					)
				}

				override fun visitArray(
					name: Name?
				): BinaryClass.ArrayElementVisitor? {
					return annotation.visitArray(
						name
					)
				}

				override fun visitEnum(
					name: Name?, enumClassId: ClassId, enumEntryName: Name
				) {
					annotation.visitEnum(
						name, enumClassId, enumEntryName
					)
				}

				override fun visitAnnotation(
					classId: ClassId, name: Name?
				): BinaryClass.AnnotationVisitor? {
					return annotation.visitAnnotation(
						classId, name
					)
				}

				override fun visitObject(
					name: Name?, value: Any?
				) {
					annotation.visitObject(
						name, value
					)
				}

				/**
				 * The delegate must end first so that result holds the finished descriptor. The
				 * name used here is the outer visitAnnotation parameter, because the inner
				 * methods' own name parameters are out of scope.
				 */
				override fun visitEnd() {
					annotation.visitEnd()
					addArgument(
						name, AnnotationConstant(
							result.single()
						)
					)
				}
			}
		}

		/**
		 * Unsupported raw values do not throw; createConstant turns them into an error constant
		 * that carries the argument name.
		 */
		override fun visitObject(
			name: Name?, value: Any?
		) {
			addArgument(
				name, createConstant(this@AnnotationDeserializer, name, value)
			)
		}

	}

	inner class ArrayVisitor(
		@JvmField val name: Name?, @JvmField val visitor: ArgumentVisitor
	) : BinaryClass.ArrayElementVisitor {
		/**
		 * Elements keep visit order and stay as raw holders until visitEnd packs them.
		 */
		@JvmField val elements = ArrayList<ValueHolder2<*>>()

		override fun visitArray(
			classId: ClassId
		): BinaryClass.AnnotationVisitor? {
			val result = ArrayList<AnnotationDescriptor>()
			val annotation = loadAnnotation(
				classId, SourceElement.NO_SOURCE, result
			)!!
			return object : BinaryClass.AnnotationVisitor {
				override fun visit(
					name: Name?, value: ClassLiteralValue
				) {
					annotation.visit(
						name, value
					)
				}

				override fun visitArray(
					name: Name?
				): BinaryClass.ArrayElementVisitor? {
					return annotation.visitArray(
						name
					)
				}

				override fun visitEnum(
					name: Name?, enumClassId: ClassId, enumEntryName: Name
				) {
					annotation.visitEnum(
						name, enumClassId, enumEntryName
					)
				}

				override fun visitAnnotation(
					classId: ClassId, name: Name?
				): BinaryClass.AnnotationVisitor? {
					return annotation.visitAnnotation(
						classId, name
					)
				}

				override fun visitObject(
					name: Name?, value: Any?
				) {
					annotation.visitObject(
						name, value
					)
				}

				override fun visitEnd() {
					annotation.visitEnd()
					elements.add(
						AnnotationConstant(
							result.single()
						)
					)
				}
			}
		}

		override fun visitObject(
			value: Any?
		) {
			elements.add(
				createConstant(this@AnnotationDeserializer, name, value)
			)
		}

		override fun visitEnum(
			enumClassId: ClassId, enumEntryName: Name
		) {
			elements.add(
				EnumConstant(enumClassId, enumEntryName)
			)
		}

		override fun visit(
			value: ClassLiteralValue
		) {
			elements.add(
				ClassLiteralConstant(value)
			)
		}

		override fun visitEnd() {
			// The parent must be an AnnotationLoadingVisitor, or this cast throws; the array's
			// parameter is looked up on that visitor's annotation class.
			val annotationVisitor = visitor as AnnotationLoadingVisitor
			val parameter = ParameterLookup.findParameter(
				name, annotationVisitor.annotationClass
			)
			// A known parameter gives the array its declared type, and the array is stored under
			// the argument name.
			if (parameter != null) {
				annotationVisitor.arguments.put(
					name, TypedArrayValue(
						CoroutineStateConstants.optimizeToArrayValue(
							elements
						),
						parameter.type
					)
				)
				return
			}
			// Annotations collected for a repeatable container's "value" argument
			val containerClass = annotationVisitor.annotationClassId
			// No parameter was found, so this branch applies only to a repeatable container's
			// "value" array, and name must be non-null. For @Tags(value = [@Tag(a), @Tag(b)]) both
			// Tag descriptors go straight into the result, and any non-annotation elements are
			// dropped.
			if (annotationVisitor.loader.isRepeatableContainer(containerClass) && "value" == name!!.asString()) {
				val values =
					elements.filterIsInstance<AnnotationConstant>().map { it.value }
				annotationVisitor.result.addAll(
					values
				)
			}
		}
	}

	companion object {
		@JvmStatic
		fun createConstant(
			deserializer: AnnotationDeserializer, name: Name?, value: Any?
		): ValueHolder2<*> {
			val constant = ConstantValueFactory.createConstantValue(
				value, deserializer.module
			)
			// A null from the factory becomes an ErrorValue that names the argument, for example
			// "Unsupported annotation argument: x".
			return constant ?: ErrorConstant.ErrorValue(
					"Unsupported annotation argument: $name"
				)
		}
	}

}
