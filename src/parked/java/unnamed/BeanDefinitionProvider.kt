/*
 * Resolves a value by handing the context straight to the inherited resolveInstance; the
 * two-argument constructor ignores its marker.
 */
package unnamed

class BeanDefinitionProvider<T>(beanDefinition: BeanDefinition<T>) : InstanceResolver<T>(beanDefinition) {
    override fun resolve(context: ResolveContext): T {
        return this.resolveInstance(context)
    }

    constructor(beanDefinition: BeanDefinition<T>, marker: Int) : this(beanDefinition)
}
