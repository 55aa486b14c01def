package com.ralvevan.facerrel.renderer

import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

/**
 * No-permission [WebChromeClient] for the renderer: every geolocation prompt is denied and every
 * permission request is rejected.
 */
internal class RendererChromeClient : WebChromeClient() {
    override fun onGeolocationPermissionsShowPrompt(
        origin: String?,
        callback: GeolocationPermissions.Callback?
    ) {
        // Denied with retain set to false, so the refusal is not remembered and each prompt is
        // denied afresh.
        callback?.invoke(origin, false, false)
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        request.deny()
    }
}
