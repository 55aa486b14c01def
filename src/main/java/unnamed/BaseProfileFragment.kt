package unnamed

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ralvevan.facerrel.ui.slipstream.view.UserProfileTargetView

/**
 * A base fragment class for viewing user profile details
 */
abstract class BaseProfileFragment : BaseFragment(), ActivitySourceProvider {
    /**Root view returned by [createView] */
    var rootView: View? = null

    /**ParseUserDataSource object, kept up to date with the current user ID */
    var primaryDataSource: ParseUserDataSource? = null

    /**SettingsMenuProvider object, kept up to date with the current user ID */
    var secondaryDataSource: SettingsMenuProvider? = null

    /***********************************************************************************************
     * Abstract Methods
     **********************************************************************************************/

    /**
     * Method definition for creating the fragment's view
     */
    abstract fun createView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View

    /**
     * Method call to retrieve the User ID for this fragment model.
     */
    abstract fun getUserId(): String?

    /**
     * Method definition to retrieve the profile target view for this fragment.
     *
     * @return The profile target view if created. Null if not yet available.
     */
    abstract fun getProfileTargetView(): UserProfileTargetView?

    /**
     * Method call to add a ProfileLoader object to the array of provided loaders.
     */
    open fun createLoaders(loaders: ArrayList<Any>) {
        val context = context
        val userId = getUserId()
        // With no context or user ID, no loader is added and the list is left unchanged.
        if (context == null || userId == null) {
            return
        }

        // Retrieve the target view
        val profileTargetView = getProfileTargetView()

        // Add our loader
        val loader = UserProfileLoader(context, userId)
        // This may be null if the subclass has not created the target view yet.
        loader.setTargetView(profileTargetView)
        loaders.add(loader)
    }

    /**
     * Method call that is used to ensure that the data source objects are created/refreshed with
     * data from the active fragment.
     */
    fun refreshSources() {
        val context = context
        // A null user ID becomes an empty string, so existing sources are still updated rather
        // than skipped.
        val userId = getUserId() ?: ""

        // Refresh the data source object
        if (primaryDataSource == null && context != null) {
            // Sources are created only once a context exists. Until then they stay null, and a
            // later call creates them.
            primaryDataSource = ParseUserDataSource(context)
            primaryDataSource!!.userId = userId
        } else if (primaryDataSource != null) {
            primaryDataSource!!.userId = userId
        }

        if (secondaryDataSource == null && context != null) {
            // Unlike the primary source, this one gets the user ID through its constructor.
            secondaryDataSource = SettingsMenuProvider(context, userId)
        } else if (secondaryDataSource != null) {
            secondaryDataSource!!.userId = userId
        }
    }

    /**
     * Method call to return the objects owned by this fragment.
     *
     * @param owner The owner activity
     * @return A list holding the two data source objects.
     */
    override fun getTabItems(activity: Activity): List<Any?> {
        // Make sure the sources exist and carry the current user ID
        refreshSources()

        // Add our owned objects to a list for return
        val pages = ArrayList<Any?>()
        // Either entry may be null when no context was available yet, so callers must handle null
        // pages.
        pages.add(primaryDataSource)
        pages.add(secondaryDataSource)
        return pages
    }

    /***********************************************************************************************
     * Lifecycle Methods
     **********************************************************************************************/

    /**
     * This fragment doesn't do much, other than forward the view inflater request to the
     * subclass, as well as cache the root view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Call the subclass
        val rootView = createView(inflater, container, savedInstanceState)

        // Store a reference
        synchronized(this) {
            // This is assigned while holding this fragment's monitor, so any reader that
            // synchronizes on the fragment sees the stored view.
            this.rootView = rootView
        }

        // Call to the superclass
        super.onCreateView(inflater, container, savedInstanceState)
        // This returns the subclass's view and ignores the superclass's return value.
        return rootView
    }
}
