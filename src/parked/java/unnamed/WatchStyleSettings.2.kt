package unnamed

import android.view.View

/**
 * The rest of the merged WatchStyleSettings: the member-binding and custom-view members of the other
 * classes that share its name here (LauncherContract, NestedClassCollector, OverrideConflictCollector).
 * The watch style part (parseGravity, sendWatchStyleChange) is WatchStyleSettings.kt in src/main.
 */
internal abstract class WatchStyleSettings {
    constructor()

    constructor(type: Int)

    abstract fun onMemberBound(member: MemberDescriptor)

    abstract fun onOverrideBound(
        old: MemberDescriptor,
        new: MemberDescriptor
    )
    
    /**
     * Default binding links the member to every member it overrides; subclasses may replace this.
     */
    public open fun bindOverridden(member: MemberDescriptor, overridden: Collection<MemberDescriptor>) {
        member.bindTo(overridden)
    }

    public abstract fun getViewAt(index: Int): View

    public abstract fun hasCustomView(): Boolean
}
