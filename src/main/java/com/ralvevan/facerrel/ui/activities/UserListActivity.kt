/*
 * Shows one user list, chosen by the "UserListIdKey" intent extra. The id is passed on to a
 * UserListFragment through its arguments. The activity throws IllegalStateException when either
 * the extra or the fragment container is missing.
 */
package com.ralvevan.facerrel.ui.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.R
import unnamed.UserListFragment

class UserListActivity : BottomNavBarActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this@UserListActivity.setContentView(R.layout.activity_user_list)
        this@UserListActivity.setNavBarVisible(false)

        val container = this@UserListActivity.findViewById<View>(R.id.user_list_fragment_container_view)

        val userListID = this@UserListActivity.intent
            .getStringExtra("UserListIdKey")

        if (userListID != null && container != null) {
            val fragment: Fragment = UserListFragment()

            val args = Bundle()
            args.putString("UserListIdKey", userListID)
            fragment.arguments = args

            // The fragment is added only on first creation. After a recreate, the FragmentManager
            // restores the earlier fragment, and the instance built above is never added.
            if (savedInstanceState == null) {
                val manager = this@UserListActivity.supportFragmentManager
                val transaction = manager.beginTransaction()
                transaction.add(container.id, fragment)
                transaction.commit()
            }
        } else {
            throw IllegalStateException("UserList ID is null when starting UserListActivity")
        }
    }

    override fun isAuthorWatchfaceListMode(): Boolean = true
}
