package unnamed

abstract class BaseController :
    ViewModelResult(),
    DependencyComponent {
    // 绑定到当前控制器的协程作用域
    @JvmField
    val scope: ControllerScope = ByteEncoder.createScope(this)
    // 懒加载对象，仅在第一次访问时创建
    @JvmField
    val lazyNavStore: LazyValue = LazyFactory.create(HostVisibleFactory(this))

    /**
     * Final, so every tick reaches onUpdate. Subclasses override onUpdate, not this.
     */
    final override fun onTick() {
        onUpdate()
    }

    fun getLazyRoot(): StorefrontNavStateStore {
        // The cast throws if the lazy factory yields anything else.
        return lazyNavStore.value as StorefrontNavStateStore
    }

    open fun onAfterFrame() {}

    // 抽象函数，子类必须实现
    abstract fun onUpdate()
}
