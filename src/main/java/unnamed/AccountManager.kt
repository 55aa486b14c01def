package unnamed

import com.ralvevan.facerrel.App

/** The account of this device's user: who is signed in, and whether premium is active. */
object AccountManager {

    /** The last sign-in attempt of the authentication screens. */
    @JvmField
    val session = Session()

    class Session {
        /** Why the last sign-in failed; null after a success. */
        @Volatile
        var error: Throwable? = null
    }

    class Account(val userId: String?, private val premium: Boolean, private val allAccess: Boolean) {
        /** A subscription is active. */
        fun isActive(): Boolean = premium

        /** The server granted this account everything, without a subscription. */
        fun isAllAccess(): Boolean = allAccess
    }

    @JvmStatic
    fun current(): Account {
        val user = ParseUserManager.getCurrentUser()
        return Account(user?.objectId, App.isPremium(), user?.getBoolean("allAccess") ?: false)
    }
}
