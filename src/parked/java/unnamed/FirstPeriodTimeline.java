/*
 * Timeline wrapper whose f fetches a period from the wrapped timeline and looks up that period's
 * window with m. When a() holds on that window, it resets the period through h with o4.c and true;
 * otherwise it sets the period's f flag.
 */
package unnamed;

public final class FirstPeriodTimeline extends GV0 {
    /**
     * Scratch window filled by every f call, so concurrent calls on one instance share it.
     */
    public final ZA3.c window;

    public FirstPeriodTimeline(ZA3 timeline) {
        super(timeline);
        this.window = new ZA3.c();
    }

    @Override
    public final ZA3.b f(int i, ZA3.b target, boolean setIds) {
        ZA3 timeline = b;
        ZA3.b period = timeline.f(i, target, setIds);
        if (timeline.m(period.c, this.window, 0L).a()) {
            period.h(target.a, target.b, target.c, target.d, target.e, o4.c, true);
        } else {
            period.f = true;
        }
        return period;
    }
}
