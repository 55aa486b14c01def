/*
 * Six-argument coroutine block that packs five incoming values into a
 * DrawerMenuViewModel.InternalStateUpdate, with the sixth argument used as the continuation.
 */
package unnamed

@Se0(c = "io.facer.kmm.viewmodel.DrawerMenuViewModel\$observeDrawerData\$2\$1", f = "DrawerMenuViewModel.kt", l = [], m = "invokeSuspend")
class DrawerDataMapper(
    completion: B80<in DrawerDataMapper>?
) : xX2(6, completion as B80<Any?>?), Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?> {
    @JvmField
    var profile: UserState? = null

    @JvmField
    var user: ErrorMessage? = null

    @JvmField
    var subscription: ConnectedDevice? = null

    @JvmField
    var menuItems: WatchConnectionState? = null

    @JvmField
    var timestamp: Long? = null

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?): Any? {
        // Each call builds a new mapper, so fields set for one combination are never shared with
        // another call.
        val mapper = DrawerDataMapper(p6 as B80<in DrawerDataMapper>?)
        // The casts fix the argument order: profile, user, subscription, menuItems, then
        // timestamp.
        mapper.profile = p1 as UserState?
        mapper.user = p2 as ErrorMessage?
        mapper.subscription = p3 as ConnectedDevice?
        mapper.menuItems = p4 as WatchConnectionState?
        mapper.timestamp = p5 as Long?
        return mapper.invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // ot2.b sees the resume value first; the update is then built straight from the fields,
        // with no suspension point.
        ot2.b(result)
        return DrawerMenuViewModel.InternalStateUpdate(profile, user, subscription, menuItems, timestamp)
    }
}
