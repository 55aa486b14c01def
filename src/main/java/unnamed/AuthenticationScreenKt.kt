/*
 * Builds a Compose sign-in and sign-up screen that is driven by a state flow from the view model.
 * AuthenticationScreen collects that state and chooses what to show: a loading indicator, a
 * completion callback on success, or the form for every other state. AuthenticationContent keeps
 * the typed fields and the current mode in saveable state, and it checks that the required fields
 * are non-empty. It turns form submissions and Google ID tokens into AuthenticationRequest values
 * and passes them up. Switching mode calls viewModel.resetState before changing the mode, and the
 * link rows send navigation to the AuthenticationCallbacks object.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.android.gms.auth.api.signin.GoogleSignInClient

@Composable
fun AuthenticationScreen(
    authenticationNavigationDelegate: AuthenticationCallbacks,
    defaultViewMode: AuthenticationViewMode,
    viewModel: AuthenticationViewModel,
    showAuthenticationAsModal: Boolean,
    googleSignInClient: GoogleSignInClient,
    onAuthenticationRequested: (authenticationRequest: AuthenticationRequest) -> Unit,
    onFacerLoginCompleted: (Boolean, Boolean) -> Unit,
    onBackClicked: () -> Unit
) {
    // Collection starts from Idle, so the form is drawn until the flow's first emission arrives.
    val authState by viewModel.uiState.value.collectAsState(AuthenticationViewState.Idle)
    // Created outside the when so that it survives switches between branches; the keyed provider
    // below uses it to restore the form's rememberSaveable values.
    val contentStateHolder = rememberSaveableStateHolder()

    // Idle, Error and any other state fall through to else and draw the form; Error is shown as a
    // message inside the form rather than as its own branch.
    when (authState) {
        is AuthenticationViewState.Loading -> {
            // Loading draws only the indicator, so neither the form nor the modal back icon is
            // visible while it lasts.
            LoadingIndicator()
        }
        is AuthenticationViewState.Success -> {
            // Success runs the login callback in an effect keyed on the state, so recomposition
            // does not repeat it. It draws no UI of its own.
            val (firstResult, secondResult) =
                authState as AuthenticationViewState.Success
            // The destructuring takes Success's first and second components in order, so the two
            // Booleans reach onFacerLoginCompleted in that same order.
            LaunchedEffect(authState) { onFacerLoginCompleted(firstResult, secondResult) }
        }
        else -> {
            // This key has to stay constant, because a different key would start an empty saved
            // state and the typed fields would be lost.
            contentStateHolder.SaveableStateProvider("authenticationContent") {
                AuthenticationContent(
                    viewModel = viewModel,
                    authenticationNavigationDelegate = authenticationNavigationDelegate,
                    defaultAuthenticationViewMode = defaultViewMode,
                    state = authState,
                    showAuthenticationAsModal = showAuthenticationAsModal,
                    googleSignInClient = googleSignInClient,
                    onAuthenticationRequested = { request -> onAuthenticationRequested(request) },
                    onGoogleSignInError = { error -> viewModel.onGoogleSignInError(error) },
                    onBackClicked = onBackClicked
                )
            }
        }
    }
}

@Composable
fun AuthenticationContent(
    viewModel: AuthenticationViewModel,
    authenticationNavigationDelegate: AuthenticationCallbacks,
    defaultAuthenticationViewMode: AuthenticationViewMode,
    state: AuthenticationViewState,
    showAuthenticationAsModal: Boolean,
    googleSignInClient: GoogleSignInClient,
    onAuthenticationRequested: (authenticationRequest: AuthenticationRequest) -> Unit,
    onGoogleSignInError: (String) -> Unit,
    onBackClicked: () -> Unit
) {
    // Loading replaces this content entirely; the screen's saveable state holder keeps these
    // values so they are restored when the form returns.
    var username by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    var email by rememberSaveable { mutableStateOf("") }
    // rememberSaveable has no key here, so defaultAuthenticationViewMode only seeds the first
    // composition; a later change to that parameter does not switch the mode.
    var viewMode by rememberSaveable { mutableStateOf(defaultAuthenticationViewMode) }

    Column(
        modifier = Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The back icon appears only in modal presentation, where onBackClicked is the only exit
        // this screen draws.
        if (showAuthenticationAsModal) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Start)
                    .clickable { onBackClicked() },
                tint = colorResource(R.color.auth_back_tint)
            )
        }
        Spacer(modifier = Modifier.weight(0.2f))
        // The title and the continue button's label read the same string resources, so login shows
        // the same word in both places.
        val title = if (viewMode == AuthenticationViewMode.LOGIN) stringResource(
            R.string.authentication_log_in
        ) else stringResource(
            R.string.authentication_sign_up
        )
        val subtitle = if (viewMode == AuthenticationViewMode.LOGIN) stringResource(
            R.string.authentication_subtitle_login
        ) else stringResource(R.string.authentication_subtitle_register)
        Text(
            text = title,
            modifier = Modifier.padding(bottom = 8.dp),
            fontSize = with(LocalDensity.current) { dimensionResource(R.dimen.auth_title_text_size).toSp() },
            fontWeight = FontWeight.Bold,
            color = colorResource(R.color.auth_title_text),
            textAlign = TextAlign.Center
        )
        Text(
            text = subtitle,
            color = colorResource(R.color.auth_title_text),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.weight(0.2f))

        // Each token is wrapped with the viewMode current at that moment, so the request records
        // whether login or sign-up was on screen.
        GoogleSignInButton(
            { idToken ->
                onAuthenticationRequested(
                    AuthenticationRequest.GoogleSignInRequest(idToken, viewMode)
                )
            },
            { error -> onGoogleSignInError(error) },
            googleSignInClient,
            Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.weight(0.2f))
        OrDivider()
        Spacer(modifier = Modifier.weight(0.2f))

        // Sign-up adds the e-mail field to the form
        val formType =
            if (viewMode == AuthenticationViewMode.LOGIN) AuthenticationFormType.Login
            else AuthenticationFormType.SignUp { email = it }

        // Plain emptiness checks: in login, username "a" with password "" gives false; sign-up
        // also needs email. Whitespace-only input counts as filled.
        val isFormValid =
            if (viewMode == AuthenticationViewMode.LOGIN) username.isNotEmpty() && password.isNotEmpty()
            else email.isNotEmpty() && username.isNotEmpty() && password.isNotEmpty()

        // The third callback builds the same request as the continue button, but only when
        // isFormValid is true, which matches the button's enabled rule. The lambda is rebuilt on
        // each recomposition, so it reads the current field values.
        AuthenticationForm(
            { username = it },
            { password = it },
            {
                if (isFormValid) {
                    onAuthenticationRequested(
                        if (viewMode == AuthenticationViewMode.LOGIN)
                            AuthenticationRequest.SignInRequest(
                                username = username,
                                password = password
                            )
                        else AuthenticationRequest.SignUpRequest(
                            username = username,
                            password = password,
                            email = email
                        )
                    )
                }
            },
            formType
        )
        // The message stays on screen for as long as the state remains Error, across edits to the
        // fields, until the view model emits another state.
        if (state is AuthenticationViewState.Error) {
            Spacer(modifier = Modifier.height(8.dp))
            AuthenticationErrorText(state.message, Modifier.fillMaxWidth())
        }
        // A 32dp height with an 8dp minimum gives a fixed gap between the error or form and the
        // continue button.
        Spacer(
            modifier = Modifier
                .defaultMinSize(minHeight = 8.dp)
                .height(32.dp)
        )

        val buttonText = if (viewMode == AuthenticationViewMode.LOGIN) stringResource(
            R.string.authentication_log_in
        ) else stringResource(R.string.authentication_sign_up)

        // CONTINUE BUTTON
        ContinueButtonView(
            onClick = {
                onAuthenticationRequested(
                    if (viewMode == AuthenticationViewMode.LOGIN)
                        AuthenticationRequest.SignInRequest(
                            username = username,
                            password = password
                        )
                    else AuthenticationRequest.SignUpRequest(
                        username = username,
                        password = password,
                        email = email
                    )
                )
            },
            enabled = isFormValid
        ) {
            // The two equal-weight spacers split the spare width around the label, which centres
            // the text inside the button's content.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = buttonText,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.weight(1f))
        }
        Spacer(
            modifier = Modifier
                .weight(0.15f)
                .defaultMinSize(minHeight = 4.dp)
        )
        // Login shows the password-reset and sign-up links; sign-up shows the way back to login
        // plus the legal links.
        if (viewMode ==
            AuthenticationViewMode.LOGIN
        ) {
            // The view model state is reset first, then the mode flips; the typed username and
            // password are kept across the switch.
            PasswordAndSignUpLinks(
                onNavigateToResetPassword = { authenticationNavigationDelegate.openPasswordReset() },
                onNavigateToSignUp = {
                    viewModel.resetState()
                    viewMode = AuthenticationViewMode.SIGNUP
                }
            )
        } else {
            LegalLinks(
                onNavigateToLogin = {
                    viewModel.resetState()
                    viewMode = AuthenticationViewMode.LOGIN
                },
                onNavigateToTermsOfService = { authenticationNavigationDelegate.openTerms() },
                onNavigateToPrivacyPolicy = { authenticationNavigationDelegate.openPrivacyPolicy() },
                onNavigateToCommunityGuidelines = { authenticationNavigationDelegate.openCommunityGuidelines() }
            )
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * The ColumnScope receiver is what allows the weighted spacer below, so this can only be called
 * from inside a Column, as AuthenticationContent does.
 */
@Composable
fun ColumnScope.PasswordAndSignUpLinks(
    onNavigateToResetPassword: () -> Unit,
    onNavigateToSignUp: () -> Unit
) {
    ClickableTextLink(stringResource(R.string.authentication_reset_password), onClick = onNavigateToResetPassword)
    Spacer(
        modifier = Modifier
            .weight(0.05f)
            .defaultMinSize(minHeight = 4.dp)
    )
    Row {
        Text(
            text = stringResource(R.string.authentication_no_account),
            color = colorResource(R.color.auth_title_text),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        // A separate single-space Text provides the gap between the prompt and the link, because
        // the two are distinct composables in the Row.
        Text(
            text = " ",
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        ClickableTextLink(stringResource(R.string.authentication_sign_up), onClick = onNavigateToSignUp)
    }
}

/**
 * Draws a horizontal rule with a centred label.
 */
@Composable
fun OrDivider() {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The two 1dp-high lines each take weight 1f, so they split the width left over after the
        // label and its 3dp gaps equally; the background gives each spacer its visible line.
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .weight(1f)
                .background(colorResource(R.color.auth_divider))
        )
        Spacer(modifier = Modifier.width(3.dp))
        Text(
            text = stringResource(R.string.authentication_or),
            color = colorResource(R.color.auth_or_text),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(modifier = Modifier.width(3.dp))
        Spacer(
            modifier = Modifier
                .height(1.dp)
                .weight(1f)
                .background(colorResource(R.color.auth_divider))
        )
    }
}

/**
 * Not a ColumnScope extension; its Row, spacer, text and inner Column are emitted straight into
 * the caller's Column, stacked in that order.
 */
@Composable
fun LegalLinks(
    onNavigateToLogin: () -> Unit,
    onNavigateToTermsOfService: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToCommunityGuidelines: () -> Unit
) {
    Row {
        Text(
            text = stringResource(R.string.authentication_already_registered),
            color = colorResource(R.color.auth_title_text),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        Text(
            text = " ",
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
        ClickableTextLink(stringResource(R.string.authentication_log_in), onClick = onNavigateToLogin)
    }
    Spacer(modifier = Modifier.height(16.dp))
    // The agreement sentence sits above the three legal links, which read as its continuation.
    Text(
        text = stringResource(R.string.authentication_agreement),
        color = colorResource(R.color.auth_legal_text),
        fontSize = 14.sp,
        fontWeight = FontWeight.Normal
    )
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The comma and trailing space are part of the link text, so they are clickable and are
        // drawn in the link's style.
        ClickableTextLink(
            stringResource(R.string.community_guidelines) + ", ",
            14.sp,
            onClick = onNavigateToCommunityGuidelines
        )
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            ClickableTextLink(
                stringResource(R.string.authentication_terms_of_service),
                14.sp,
                onClick = onNavigateToTermsOfService
            )
            // The 2dp spacers on either side of the "&" separate it from the two neighbouring
            // links in place of text spaces.
            Spacer(modifier = Modifier.width(2.dp))
            Text(
                text = "&",
                color = colorResource(R.color.auth_legal_text),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(modifier = Modifier.width(2.dp))
            ClickableTextLink(
                stringResource(R.string.authentication_privacy_policy),
                14.sp,
                onClick = onNavigateToPrivacyPolicy
            )
        }
    }
}
