package unnamed

import java.io.InputStream

internal class PackageFragmentLoader(
    private val owner: ContentRequestHandler
) : (QualifiedName) -> DeserializedPackage? {

    override fun invoke(fqName: QualifiedName): DeserializedPackage? {
        // Throws ClassCastException if the owner is not a BuiltInsRequestHandler.
        val handler = owner as BuiltInsRequestHandler
        // Only packages under the root package have bundled data; return null for the rest
        if (!fqName.isChildOf(PackageNames.ROOT)) return null
        // Open the bundled data
        val proto: InputStream?
        proto = ResourceOpener.open(ClassPathResolver.resolve(fqName))
        // Build the package fragment descriptor
        val result: DeserializedPackage? = proto?.let {
            // Reading happens only when the resource opened; a missing resource leaves the result
            // null.
            return@let ClassFileReader.read(
                fqName,
                handler.storage, handler.settings, it
            )
        }
        // Bind the components if there is a result.
        result?.bindComponents(owner.components)

        return result

    }
}
