package unnamed

import android.content.Context

class DataListFlowProvider(val context: Context): PlayableSource<WatchfaceInfo>() {
    override fun getValue(): SharedSettingFlow<WatchfaceInfo> {
        // The user list is read on the IO scheduler, and each item in it is then emitted
        // separately.
        val observable = SourceObservable(UserListObservable(context)).subscribeOn(ThemeHolder2.ioScheduler)
        // flatMapIterable
        return FlattenIterableObservable(
            observable,
            IterableMapper(IterableSelector(2))
        )
    }
}
