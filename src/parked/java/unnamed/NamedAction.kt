package unnamed

// 定义一个抽象类 NamedAction，实现了 HasName 接口，返回构造时传入的名称
abstract class NamedAction(name: Name) : HasName {
    @JvmField
    val nameValue: Name = name

    /**
     * Final, so subclasses always report the name given at construction.
     */
    final override fun getName(): Name = nameValue
}
