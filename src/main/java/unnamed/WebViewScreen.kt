package unnamed

import android.annotation.SuppressLint
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.ralvevan.facerrel.ui.activities.RiiiverWebViewActivity

/**
 * Screen with a top bar whose content calls [onBackTapped].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenWithBackButton(onBackTapped: () -> Unit) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("") },
                navigationIcon = {
                    IconButton(onClick = onBackTapped) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding -> Box(Modifier.padding(padding)) }
}

/**
 * Hosts the web view for [configuration] once an access token is available; otherwise shows
 * [ScreenWithBackButton]. While the page is not loaded yet a progress indicator is drawn on top.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewAuthContent(
    configuration: RiiiverEnvironment,
    serial: String?,
    updatedViewModels: Boolean,
    authViewModel: WatchfaceAuthViewModel,
    callbacks: RiiiverWebViewActivity,
) {
    val baseUrl = configuration.baseUrl(authViewModel.apiEnvironment)
    val token = authViewModel.tokens.collectAsState().value
    // A blank use case id is treated as absent.
    val useCaseId = if (serial != null && serial.isBlank()) null else serial
    // This is null unless a non-blank serial was given.
    val useCaseUrl = if (useCaseId != null) baseUrl.trimEnd('/') + "/usecase/" + useCaseId else null

    // pageLoaded, loadFailed and registrationComplete start false, and webViewState starts null.
    val pageLoaded = remember { mutableStateOf(false) }
    val loadFailed = remember { mutableStateOf(false) }
    val registrationComplete = remember { mutableStateOf(false) }
    val webViewState = remember { mutableStateOf<WebView?>(null) }
    val authStatus = authViewModel.resultChannel.collectAsState()
    // reloadKey starts at 0 and is part of the web view's key, so changing it recreates the view.
    val reloadKey = remember { mutableStateOf(0) }

    // Closing after the page reported the registration completes the flow; before, it cancels it.
    val closeAction = {
        if (registrationComplete.value) callbacks.onCompleted() else callbacks.finishWithResult(WebViewResult.Cancelled)
    }
    val backAction = {
        val webView = webViewState.value
        if (webView != null && webView.canGoBack()) webView.goBack() else closeAction()
    }
    BackHandler(onBack = backAction)

    // Without a token, or once it expired, fresh tokens are asked for.
    LaunchedEffect(baseUrl, serial, updatedViewModels, token?.expiresAt) {
        val expiresAt = token?.expiresAt
        if (token == null || (expiresAt != null && expiresAt <= System.currentTimeMillis() / 1000)) {
            callbacks.startLoading()
        }
    }
    // Relaunched when the auth status changes (a reload makes a new web view, so it is no key).
    LaunchedEffect(authStatus.value) {
        riiiverWebViewRefreshEffect(authStatus, webViewState, reloadKey, baseUrl, authViewModel, loadFailed)
    }

    // A failed load also falls back to the back-button screen, even when a token is present.
    if (token != null && !loadFailed.value) {
        Box(Modifier.fillMaxSize().padding(8.dp)) {
            // A new token, reload key or use case URL recreates the web view.
            key(token, readInt(reloadKey), useCaseUrl) {
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            settings.javaScriptEnabled = true
                            settings.domStorageEnabled = true
                            webViewClient = object : PageStateWebViewClient(pageLoaded, loadFailed) {
                                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                                    // The site ends its registration on registration/complete.
                                    if (request?.url?.toString()?.startsWith(baseUrl + "registration/complete") == true) {
                                        registrationComplete.value = true
                                        closeAction()
                                        return true
                                    }
                                    return super.shouldOverrideUrlLoading(view, request)
                                }
                            }
                            webViewState.value = this
                            syncCookies(token, CookieManager.getInstance(), baseUrl) { loadUrl(useCaseUrl ?: baseUrl) }
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
            // The spinner is drawn centred on top of the web view for as long as pageLoaded is false.
            if (!pageLoaded.value) {
                CircularProgressIndicator(Modifier.align(Alignment.Center), color = colorResource(R.color.rate_facer_dialog_button))
            }
        }
    } else {
        ScreenWithBackButton { callbacks.onClosed() }
    }
}

fun readInt(state: State<Int>): Int {
    return state.value
}

/** Sets the access token cookie for [url] and then calls [onComplete] through the cookie callback. */
fun syncCookies(
    user: AuthTokens.Snapshot,
    cookieManager: CookieManager,
    url: String,
    onComplete: () -> Unit
) {
    describeToken(user)
    // The cookie text reads "access_token=" plus the token plus "; path=/;". onComplete runs from
    // the cookie manager's callback after the set has finished.
    cookieManager.setCookie(url, "access_token=" + user.accessToken + "; path=/;") { onComplete() }
}

/**
 * Reports only whether each token is non-blank, plus the expiry in epoch seconds, so the text
 * never holds a token itself. A null snapshot gives "null".
 */
fun describeToken(user: AuthTokens.Snapshot?): String {
    if (user == null) {
        return "null"
    }

    val access = !user.accessToken.isBlank()
    val refresh = !user.refreshToken.isBlank()
    val exp = user.expiresAt
    return "accessTokenPresent=$access, refreshTokenPresent=$refresh, tokenExpirationEpochSeconds=$exp"
}
