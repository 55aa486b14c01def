package unnamed

// EmptyCoroutineElement 对象实现了 CoroutineContextElement 接口
object EmptyCoroutineElement : CoroutineContextElement {

    // 始终返回 0.0f
    override val comparisonKey: Float
        get() = 0.0f

}
