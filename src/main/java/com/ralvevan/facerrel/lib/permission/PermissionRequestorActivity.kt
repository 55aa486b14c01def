/*
 * Requests the runtime permissions named in its launch intent in rounds, so that a permission
 * whose prerequisite is not yet granted waits for a later round. onResume reads the names once,
 * filterRequestable splits them into those to request now and those parked in pendingPermissions,
 * and requestPermissions hands the names to the system. When results arrive,
 * onRequestPermissionsResult records each grant in PermissionCache.DEFAULT, broadcasts each result
 * to this app's own package, then retries the queue, finishing once nothing more can be requested.
 */
package com.ralvevan.facerrel.lib.permission

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.atomic.AtomicInteger
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import unnamed.ApiLevelChecker

class PermissionRequestorActivity : Activity() {
    /**
     * Only the first onResume with a count of zero starts a request, so resuming after the system
     * dialog closes does not ask again.
     */
    private val counter = AtomicInteger(0)

    /**
     * Shared between filterRequestable and the result callback; the concurrent deque is used from
     * API 21 up.
     */
    private val pendingPermissions: java.util.Deque<Permission> = if (ApiLevelChecker.isApiLevelAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
        ConcurrentLinkedDeque<Permission>()
    } else ArrayDeque<Permission>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()

        intent?.takeIf { !isFinishing && counter.getAndIncrement() == 0 }?.let {
            val candidates = mutableListOf<Permission>()

            // A name list takes precedence over a single name; with neither extra, candidates
            // stays empty and nothing is requested.
            if (it.hasExtra("EXTRA_PERMISSION_LIST")) {
                intent.getStringArrayListExtra("EXTRA_PERMISSION_LIST")?.forEach { name ->
                    candidates.add(Permission.of(name!!))
                }
            } else if (it.hasExtra("EXTRA_PERMISSION_STRING")) {
                intent.getStringExtra("EXTRA_PERMISSION_STRING")?.let { name ->
                    candidates.add(Permission.of(name))
                }
            }

            requestPermissions(candidates.filterRequestable())
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // zip stops at the shorter array, so a name without a matching result is not cached.
        permissions.asIterable().zip(grantResults.asIterable()).forEach {
            PermissionCache.DEFAULT.apply {
                put(Permission.of(it.first), it.second == PackageManager.PERMISSION_GRANTED)
            }
        }

        // The broadcast is limited to this app's package; names without a result index are
        // skipped.
        permissions.forEachIndexed { round, s ->
            grantResults.getOrNull(round)?.also { result ->
                Intent("ACTION_PERMISSION_RESULT")
                        .apply {
                            putExtra("EXTRA_PERMISSION_STRING", s)
                            putExtra("EXTRA_PERMISSION_RESULT", result)
                        }
                        .let { sendBroadcast(it.setPackage(packageName)) }
            }
        }

        // For BODY_SENSORS plus BODY_SENSORS_BACKGROUND with neither granted, round one requests
        // BODY_SENSORS and parks the other; here it is requested if BODY_SENSORS was granted.
        // Anything requeued by filterRequestable is then removed by the clear, so an empty list
        // reaches requestPermissions, which returns false, and the activity finishes.
        if (pendingPermissions.isNotEmpty()) {
            pendingPermissions
                    .toMutableList()
                    .filterRequestable()
                    .also {
                        pendingPermissions.clear()
                    }
                    .let {
                        if (!requestPermissions(it)) {
                            finish()
                        }
                    }
        } else {
            finish()
        }
    }

    // Splits the candidates: those whose required permission is not granted yet are queued,
    // the rest are returned for requesting.
    fun MutableCollection<Permission>.filterRequestable(): ArrayList<Permission> {
        // A permission whose requires is null always counts as passing.
        val toQueue = mutableListOf<Permission>()
        val toRequest = mutableListOf<Permission>()

        forEach {
            val passes = it.requires?.let { required ->
                ContextCompat.checkSelfPermission(this@PermissionRequestorActivity, required.permissionName) == PackageManager.PERMISSION_GRANTED
            } ?: true

            val target = if (passes) {
                toRequest
            } else toQueue
            target.add(it)
        }
        // Parked permissions are appended to the shared deque for the next result round.
        pendingPermissions.addAll(toQueue)

        return ArrayList(toRequest)
    }

    /**
     * Returns true once a non-empty name array has been passed on, even if the call threw and was
     * only logged. It returns false for a null, empty or all-blank list, and callers finish on
     * false. The request code is always 0.
     */
    fun requestPermissions(candidates: ArrayList<Permission>?): Boolean {
        val productive = candidates?.takeIf {
            it.isNotEmpty()
        }
        if (productive != null) {
            productive
                    .map {
                        it.permissionName
                    }
                    .filter {
                        it.isNotEmpty()
                    }
                    .toTypedArray()
                    .let { allNames ->
                        if (allNames.isNotEmpty()) {
                            allNames
                        } else null
                    }
                    ?.also { permissionsArray ->
                        try {
                            ActivityCompat.requestPermissions(this, permissionsArray, 0)
                        } catch (e: Throwable) {
                            Log.w("KotlinUtil", "Unable to safeInvoke callable [$this]", e)
                        }

                        return true
                    }
        }

        return false
    }
}
