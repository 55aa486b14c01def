/*
 * Keeps the rows of a follow list and loads them while the screen is started. start attaches the
 * adapter to the activity's list, then reads the shown user's "followers" or "following" relation
 * from Parse on the IO dispatcher and swaps in the result. stop cancels that load, and start
 * cancels an earlier one first, so at most one load is running. Each row shows a user's name and
 * avatar and opens their profile.
 */
package com.ralvevan.facerrel.ui.userprofile.view

import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activities.UserProfileActivity
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ImageRequestBuilder
import unnamed.LifecycleComponent
import unnamed.PicassoImageTarget
import unnamed.UriFactory
import unnamed.UserProfile

/**
 * The rows of UserFollowsListActivity: the users who follow the shown user (FOLLOWERS) or whom
 * the shown user follows (FOLLOWING), read from the server while the screen is started. A row
 * opens that user's profile.
 */
class UserFollowsAdapter(private val activity: UserFollowsListActivity) :
    RecyclerView.Adapter<UserFollowsAdapter.UserRow>(), LifecycleComponent {

    /**
     * Replaced as a whole by each load; empty until the first one ends.
     */
    private var users: List<ParseUser> = emptyList()
    private var loading: Job? = null

    override fun start() {
        // With no shown user id nothing is attached or loaded.
        val userId = activity.user?.id ?: return
        activity.recyclerView?.let { list ->
            if (list.adapter !== this) {
                list.layoutManager = LinearLayoutManager(activity)
                list.adapter = this
            }
        }
        // Cancels an earlier load so its older result cannot overwrite this one.
        loading?.cancel()
        loading = activity.lifecycleScope.launch {
            // Any view mode other than FOLLOWERS reads the "following" relation.
            val key = if (activity.viewMode == UserFollowsListActivity.ViewMode.FOLLOWERS) "followers" else "following"
            val loaded = withContext(Dispatchers.IO) {
                try {
                    ParseObject.createWithoutData(ParseUser::class.java, userId).getRelation<ParseUser>(key).query.find()
                } catch (e: ParseException) {
                    Log.w("UserFollowsAdapter", "Could not load the $key of [$userId]", e)
                    emptyList()
                }
            }
            // Back on the lifecycle scope's main dispatcher, so the list and empty view can be
            // touched.
            users = loaded
            notifyDataSetChanged()
            activity.findViewById<View>(R.id.empty_state_view)?.visibility = if (loaded.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun stop() {
        loading?.cancel()
        loading = null
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserRow =
        UserRow(LayoutInflater.from(parent.context).inflate(R.layout.rc_user_item, parent, false))

    override fun onBindViewHolder(holder: UserRow, position: Int) {
        val user = users[position]
        holder.name.text = UserProfile.displayNameOf(user)
        // The recycled row's avatar is reset and its earlier request cancelled, so a previous
        // user's picture cannot land in this row.
        holder.avatar.setImageResource(R.drawable.ic_avatar)
        holder.target?.let { Picasso.get().cancelRequest(it) }
        holder.target = null
        // Only users whose photo URL yields a Uri get a request; others keep the default avatar.
        UserProfile.fileUrlOf(user)?.let(UriFactory::create)?.let { photo ->
            holder.target = PicassoImageTarget(holder.avatar)
            ImageRequestBuilder(activity.applicationContext, photo).run {
                // The picture is loaded at 200 by 200 with center crop.
                width = 200
                height = 200
                placeholderRes = R.drawable.ic_avatar
                errorRes = R.drawable.ic_avatar
                centerCrop = true
                into(holder.target!!)
            }
        }
        holder.itemView.setOnClickListener {
            val intent = Intent(activity, UserProfileActivity::class.java)
            intent.putExtra("ParseUserMetaIDExtra", user.objectId)
            // The origin tag is passed on only when it is not empty.
            activity.getCurrentTag()?.takeIf { it.isNotEmpty() }?.let { intent.putExtra("BottomNavBarclickOrigin", it) }
            activity.startActivity(intent)
        }
    }

    class UserRow(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.giver_avatar)
        val name: TextView = view.findViewById(R.id.user_name)
        /**
         * Kept per row so the next bind can cancel this row's pending request.
         */
        var target: PicassoImageTarget? = null
    }
}
