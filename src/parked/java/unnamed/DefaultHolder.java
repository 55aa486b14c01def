/*
 * Exposes one shared instance whose anonymous implementation owns a RecyclingPool.
 */
package unnamed;

public interface DefaultHolder {
    public static final DefaultHolder instance = new DefaultHolder() {
        public final RecyclingPool pool = new RecyclingPool();
    };
}
