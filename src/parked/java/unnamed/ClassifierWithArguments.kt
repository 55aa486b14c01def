/*
 * A type classifier with its arguments, chained to an optional outer type.
 */
package unnamed

class ClassifierWithArguments(
    val classifierDescriptor: TypeClassifier,
    val arguments: List<TypeArgument>,
    val outerType: ClassifierWithArguments?,
)
