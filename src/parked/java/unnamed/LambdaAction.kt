/*
 * Pairs a stored object with a numeric selector so one function type can run one of several
 * unrelated actions. Each call casts the argument and the stored object to what its branch
 * expects, so a mismatched pair throws ClassCastException. Branches 0 and 1 fall through to return
 * Unit; the others return their own result.
 */
package unnamed

import com.ralvevan.facerrel.lib.permission.Permission
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment

class LambdaAction(
    @JvmField val actionData: Any,
    @JvmField val actionType: Int
) : Function1<Any?, Any?> {

    /**
     * Builds the permission check of branch 3 from the list of required permissions.
     */
    constructor(requiredPermissions: List<*>) : this(requiredPermissions, 3)

    override fun invoke(p1: Any?): Any {
        when {
            actionType == 0 -> {
                // The alpha is the complement of the fraction: 0.25 gives 0.75, and 1 gives 0.
                val fraction = p1 as Float
                (actionData as Handoff).alpha = 1f - fraction
            }

            // Clears the active storefront if it is the given one.
            actionType == 1 -> {
                val storefront = p1 as Storefront
                val fragment = actionData as FeaturedStoreFragment
                // Compares by identity, so only that very instance is cleared, not an equal copy.
                if (fragment.activeStorefront.getValue() === storefront) {
                    fragment.activeStorefront.setValue(null)
                }
            }

            // Permission label, followed by its other requested features in parentheses.
            actionType == 2 -> {
                val permission = p1 as IosPermissions.IosPermission
                val featuresToGrant = actionData as Set<*>
                // Keeps features that are also being granted, minus the permission's own id. For
                // example, features [camera, mic, gps], granted {camera, mic} and id camera give
                // "Label (mic)"; if none are left, the result is the label alone.
                val remaining = permission.features.filter {
                    featuresToGrant.contains(it) && it != permission.permissionId
                }
                val remainingFeatureNames = remaining.joinToString(", ")
                var title = permission.label
                if (remainingFeatureNames.length > 0) {
                    title += " ($remainingFeatureNames)"
                }
                return title
            }

            actionType == 3 -> {
                @Suppress("UNCHECKED_CAST")
                val perms = p1 as Map<Permission, Boolean?>
                @Suppress("UNCHECKED_CAST")
                val requiredPermissions = actionData as List<Permission>
                // Missing or null entries count as not granted, and an empty requirement list
                // gives true.
                return requiredPermissions.all { perms[it] == true }
            }

            // Scrolls by the delta within the bounds; returns the consumed amount when clamped.
            actionType == 4 -> {
                val yDeltaFloat = p1 as Float
                val pager = actionData as eA2
                // For example, if pager.a.s() is 10, the delta is 3.4, the carry is 0.2 and the
                // bound is 100, then the total is 13.6, consumed is 3.6, the position becomes 14,
                // the carry becomes -0.4 and 3.4 is returned. With a bound of 12, the total clamps
                // to 12 and 2 is returned.
                val totalDeltaFloat = pager.a.s() + yDeltaFloat + pager.f
                val clampedDelta = totalDeltaFloat.coerceIn(0f, pager.e.s().toFloat())
                val dragDeltaOverLimit = totalDeltaFloat != clampedDelta
                val position = pager.a
                val consumed = clampedDelta - position.s()
                val rounded = Math.round(consumed)
                position.d(position.s() + rounded)
                // Fractional remainder is carried over to the next call
                pager.f = consumed - rounded
                return if (dragDeltaOverLimit) {
                    consumed
                } else {
                    yDeltaFloat
                }
            }

            actionType == 5 -> {
                @Suppress("UNCHECKED_CAST")
                val pendingSyncIds = p1 as MutableList<Any?>
                val batch = actionData as Collection<*>
                // Removes, in place from the caller's list, every id not in the batch; the Boolean
                // says whether anything was removed.
                return pendingSyncIds.retainAll(batch)
            }

            else -> {
                val error = p1 as Boolean
                val dialog = actionData as y43
                val mViewModel = dialog.d0
                // Any selector other than 0 to 5 lands here; without d0 it returns false before
                // touching the dialog.
                if (mViewModel == null) {
                    return false
                }
                mViewModel.c = error
                Ij0.f(dialog).Q()
                Ij0.f(dialog).P()
                Hq0.a(dialog)
                return true
            }
        }
        return Unit
    }

}
