package unnamed;

/**
 * An abstract presenter which keeps track of spinner state to reapply that state to its view.
 *
 * @param <T> The type parameter of the managed SpinnerView.
 */
public abstract class SpinnerPresenter<T> implements BasePresenter<T> {
    public SpinnerView<T> view;
    /**
     * Read under the presenter's lock in applySpinnerState.
     */
    public boolean spinning =false;

    @Override
    public void initialize(){

    }

    public final SpinnerView<T> getView() {
        synchronized (this) {
            return this.view;
        }
    }

    public void setView(SpinnerView<T> view) {
        synchronized (this) {
            this.view = view;
        }
    }

    public void refresh() {
        this.applySpinnerState();
    }

    public final void applySpinnerState() {
        // The view is read once, so a concurrent setView cannot swap it between the null check and
        // the call. setSpinnerState itself runs outside the lock.
        SpinnerView<T> view = this.getView();
        if (view != null) {
            boolean spinning;
            synchronized (this) {
                spinning = this.spinning;
            }
            view.setSpinnerState(spinning);
        }
    }

    @Override
    public void onDestroy() {
        // The last spinner state reaches the view before it is shut down. A null view skips both
        // steps.
        this.refresh();

        SpinnerView<T> view = this.getView();
        if (view != null && view instanceof Shutdownable) {
            ((Shutdownable) view).shutdown();
        }
    }

}
