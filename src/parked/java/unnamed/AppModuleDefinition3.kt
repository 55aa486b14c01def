package unnamed

import android.app.Application
import android.content.Context
import com.ralvevan.facerrel.App

class AppModuleDefinition3(val app: App) : ArityLambda(1),
    Function1<ModuleDsl, Unit> {
    override fun invoke(u: ModuleDsl) {
        val appFactory = AppSettingsDataSourceFactory(app)
        val e = ScopeRegistry2.ROOT_QUALIFIER
        val kind = BeanKind.Singleton
        val emptyList = emptyList<Any>()
        val reflection = Reflection.factory
        // Singleton with the root scope qualifier and no name, registered with Application as its
        // primary type.
        val definition = BeanDefinition(
            e, reflection.kotlinClass(Application::class.java), null, appFactory, kind, emptyList
        )
        val instanceHolder = SingleInstanceHolder(definition, 0)
        u.register(instanceHolder)
        val binding = DefinitionBinding(u, instanceHolder)
        val classes = arrayOf(reflection.kotlinClass(Context::class.java), reflection.kotlinClass(Application::class.java))
        // Adds Context and Application as secondary types, so resolving either of them gives the
        // same singleton.
        definition.secondaryTypes = definition.secondaryTypes + classes
        // Map each bound type to the same instance factory.
        for (clazz in classes) {
            val factory = binding.factory
            val beanDefinition = factory.beanDefinition
            // The key combines the class, the qualifier and the scope qualifier. put replaces any
            // factory already stored under that key.
            val mapping = BeanKeys.indexKey(clazz, beanDefinition.qualifier, beanDefinition.scopeQualifier)
            binding.module.mappings.put(mapping, factory)
        }
    }
}
