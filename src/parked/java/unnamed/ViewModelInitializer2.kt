/*
 * Two-argument function whose behaviour depends only on which constructor was used. The
 * no-argument form treats its arguments as a module scope and definition parameters and builds a
 * CameraCaptureViewModel. The Int form treats them as a Composer and an Int and renders Content,
 * returning Unit. The value of the constructor's Int argument is never read.
 */
package unnamed

class ViewModelInitializer2 : Function2<Any?, Any?, Any> {
    /**
     * 0 for the view-model factory, 1 for the Content renderer.
     */
    private val kind: Int

    constructor() {
        kind = 0
    }

    constructor(ignored: Int) {
        kind = 1
    }

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> {
                val receiver = p1 as ModuleScope
                p2 as DefinitionParameters
                // The file root directory is the String registered under the name
                // fileRootDirectory, while the time source is resolved by type alone.
                return CameraCaptureViewModel(
                        context = receiver.androidApplication(),
                        fileRootDirectoryProvider = receiver.get(
                                kClass = String::class,
                                qualifier = named(
                                        "fileRootDirectory"
                                ),
                                parameters = null
                        ) as String,
                        timeSourceHolder = receiver.get(
                                kClass = TimeSourceHolder::class,
                                qualifier = null,
                                parameters = null
                        ) as TimeSourceHolder
                )
            }
            else -> {
                val composer = p1 as Composer
                p2 as Int
                // The Int argument is cast but not passed on; the changed flags always come from
                // updateChangedFlags(1).
                Content(composer, updateChangedFlags(1))
                return Unit
            }
        }
    }
}
