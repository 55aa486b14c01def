/*
 * A Task2 whose run calls trigger on the SourceObservable given at construction.
 */
package unnamed;

public final class DelegatingTask implements Task2 {
    public final SourceObservable owner;

    public DelegatingTask(SourceObservable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.trigger();
    }
}
