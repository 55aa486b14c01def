/*
 * Groups static helpers. Package fragment lookup takes a shortcut for
 * CachingPackageFragmentProvider. One helper searches for a view among a group's children. The
 * broadcast receiver register and unregister wrappers turn a null Context or any thrown error into
 * a null result, logging the error. registerReceiverSafely and unregisterReceiverSafely only
 * forward to those extensions, the latter with log level 5. createInstance returns a new
 * DefaultInstance on each call.
 */
package unnamed

import androidx.core.content.ContextCompat
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup

class ContextUtils : InstanceFactory {
    override fun createInstance(): Any = DefaultInstance()

    companion object {
        @JvmStatic
        fun addPackageFragments(
            provider: PackageFragmentProvider,
            fqName: ClassId,
            packageFragments: ArrayList<PackageFragmentDescriptor>
        ) {
            // A caching provider fills the list itself; for any other provider, all of its
            // fragments are appended.
            if (provider is CachingPackageFragmentProvider) {
                provider.addPackageFragments(fqName, packageFragments)
                return
            }

            packageFragments.addAll(provider.getPackageFragments(fqName))
        }

        @JvmStatic
        fun findViewByIdRecursive(id: Int, view: View?): View? {
            if (view !is ViewGroup)
                return null

            for (i in 0 until view.childCount) {
                // Each direct child searches its own subtree in child order, and the first match
                // wins; a view that is not a ViewGroup gives null.
                val childView = view.getChildAt(i).findViewById<View>(id)
                if (childView != null) {
                    return childView
                }
            }

            return null
        }

        @JvmStatic
        fun isPackageMissing(provider: PackageFragmentProvider, fqName: ClassId): Boolean {
            // The caching provider answers directly; other providers are checked by building the
            // full fragment list.
            if (provider is CachingPackageFragmentProvider) {
                return provider.isPackageEmpty(fqName)
            }

            return getPackageFragments(provider, fqName).isEmpty()
        }

        @JvmStatic
        fun getPackageFragments(provider: PackageFragmentProvider, fqName: ClassId): ArrayList<*> {
            val packageFragments = ArrayList<PackageFragmentDescriptor>()
            addPackageFragments(provider, fqName, packageFragments)
            return packageFragments
        }

        @JvmStatic
        fun registerReceiverSafely(
            context: Context?,
            receiver: BroadcastReceiver?,
            filter: IntentFilter
        ) {
            context.registerReceiverOrNull(receiver, filter)
        }

        @JvmStatic
        fun unregisterReceiverSafely(
            context: Context?,
            receiver: BroadcastReceiver
        ) {
            context.unregisterReceiverWithLevel(receiver, 5)
        }

        @JvmStatic
        fun Context?.registerReceiverOrNull(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
            return this?.let {
                try {
                    // API 26 and above register with RECEIVER_NOT_EXPORTED through ContextCompat;
                    // older versions use the plain overload.
                    if (SdkVersions.isAtLeast(26)) {
                        ContextCompat.registerReceiver(it, receiver, filter, Context.RECEIVER_NOT_EXPORTED)
                    } else {
                        it.registerReceiver(receiver, filter)
                    }
                } catch (throwable: Throwable) {
                    LogUtils.logAtLevel(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", throwable)
                    null
                }
            }
        }

        @JvmStatic
        fun Context?.unregisterReceiverWithLevel(receiver: BroadcastReceiver, level: Int): Unit? {
            return this?.let {
                try {
                    it.unregisterReceiver(receiver)
                    Unit
                } catch (throwable: Throwable) {
                    // Unlike registering, this path takes its log level from the caller.
                    LogUtils.logAtLevel(level, "KotlinUtil", "Unable to safeInvoke callable [$this]", throwable)
                    null
                }
            }
        }
    }
}
