package com.ralvevan.facerrel.lib.ui.slipstream;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Basic abstract Fragment class that serves as the core host for any number of concrete
 * implementations of DataFlowController.
 *
 * @see DataFlowController
 */
abstract public class DataFlowHostFragment extends Fragment {

    // Our list of internal data controllers
    private final List<DataFlowController> flowControllers = new ArrayList<>();

    /**
     * Initialize the fragment.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Properly shutdown the controller and halt the flow of data.
     */
    @Override
    public void onDestroy() {
        // Controllers get onDestroy here even if onStop already gave it, so they must accept
        // repeated onDestroy calls.
        super.onDestroy();

        // Shutdown the controller
        this.stopFlowControl();
    }

    /**
     * Start the data flow controllers.
     */
    @Override
    public void onStart() {
        // Each start rebuilds the controllers from scratch, so controllers do not survive a
        // stop/start cycle.
        super.onStart();

        // Start the data flow controller
        this.startFlowControl();
    }

    /**
     * Stop the data flow controllers.
     */
    @Override
    public void onStop() {
        // Stopping destroys the controllers rather than pausing them; the next onStart replaces
        // them.
        super.onStop();

        // Suspend the data flow controller while out of focus
        this.stopFlowControl();
    }

    /**
     * Reinitialize the set of data controllers.
     */
    protected synchronized void reinitializeFlowControl() {
        // After stopping, clear all controllers. VERY IMPORTANT!
        this.stopFlowControl();
        // Clearing must come after stopFlowControl, or the old controllers never get onDestroy and
        // keep their listeners and targets.
        this.clearAllFlowControllers();

        // Initialize the controller subset
        this.createFlowControllers(this.flowControllers);

        // Prepare each flow controller
        if (this.flowControllers.isEmpty() == false) {
            // One LoaderManager is shared by every controller, so each must return a distinct
            // getLoaderID().
            final LoaderManager loaderManager = LoaderManager.getInstance(this);
            for (DataFlowController controller : this.flowControllers) {
                // Only loader-based controllers need the manager; the others just get onCreate.
                if (controller instanceof BaseLoaderFlowController) {
                    ((BaseLoaderFlowController) controller).setLoaderManager(loaderManager);
                }

                // Run onCreate() callback
                controller.onCreate();
            }
        }
    }

    /**
     * Start the flow of data across all flow controllers.
     */
    protected synchronized void startFlowControl() {
        // Reinitialize the controller if necessary
        this.reinitializeFlowControl();

        // Start all flow controllers
        if (this.flowControllers.isEmpty() == false) {
            for (DataFlowController controller : this.flowControllers) {
                // start runs only after every controller's onCreate has run.
                controller.start();
            }
        }
    }

    /**
     * Stop the flow of data across all flow controllers.
     */
    protected synchronized void stopFlowControl() {
        // Destroy all flow controllers, but don't clear them
        if (this.flowControllers.isEmpty() == false) {
            for (DataFlowController controller : this.flowControllers) {
                // onDestroy rather than stop, so StreamlineFlowTarget targets are shut down too.
                controller.onDestroy();
            }
        }
    }

    /**
     * Force a restart of the flow controllers.
     */
    public synchronized void reload() {
        // Restart all flow controllers
        if (this.flowControllers.isEmpty() == false) {
            for (DataFlowController controller : this.flowControllers) {
                // Restarts the current controllers without recreating them; before the first
                // onStart the list is empty and nothing happens.
                controller.restart();
            }
        }
    }

    /**
     * Clear the set of DataFlowControllers.
     */
    protected synchronized void clearAllFlowControllers() {
        this.flowControllers.clear();
    }

    /**
     * @param loadedControllers The list of controllers to activate.
     */
    abstract protected void createFlowControllers(@NonNull List<DataFlowController> loadedControllers);


}
