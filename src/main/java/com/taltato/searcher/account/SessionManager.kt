/*
 * Keeps the signed-in session: an AppAuth AuthState restored from SessionPref at construction, the
 * OAuth authorization-code flow, and the user profile. startAuthProcess launches the browser
 * intent. The caller passes the result Intent to handleAuthResponse, which exchanges the code for
 * tokens, persists the state and calls login. login fetches the profile on IO, copies it into
 * SessionPref, registers the push token, sets analytics and crash-report identity, connects chat
 * and then runs the callback on Main. Being logged in means only that currentAuthState is
 * non-null; userLoggedIn mirrors it, and logout or signOut clear it.
 */
package com.taltato.searcher.account

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.consent.ConsentManager
import com.taltato.searcher.data.userData.domain.FetchUserUseCase
import com.taltato.searcher.features.authentication.domain.SendPushUseCase
import com.taltato.searcher.features.chat.domain.ConnectionUseCase
import com.taltato.searcher.network.model.UserInfo
import com.taltato.searcher.network.model.UserType
import com.taltato.searcher.notification.NotificationHelper
import com.taltato.searcher.push.SendPushRequest
import com.taltato.searcher.settings.SettingsManager
import com.taltato.searcher.tracking.ga4.GA4Tracking
import com.taltato.searcher.util.ext.packageName
import com.skydoves.sandwich.ApiResponse
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.ClientAuthentication
import net.openid.appauth.ClientSecretBasic
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.TokenResponse
import net.openid.appauth.browser.BrowserDescriptor
import org.json.JSONException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class SessionManager(
    private val context: Context,
    private val connectionUseCase: ConnectionUseCase,
    private val sendPushUseCase: SendPushUseCase,
    private val fetchUserUseCase: FetchUserUseCase
) : KoinComponent, CoroutineScope {
    /**
     * Created in init and replaced by startAuthProcess before each flow, so it is always set once
     * construction finishes.
     */
    lateinit var authService: AuthorizationService
    /**
     * Stays null until initAuthServiceConfig runs from startAuthProcess or signOut; it keeps the
     * endpoints of the last AuthType used.
     */
    private var authServiceConfig: AuthorizationServiceConfiguration? = null
    /**
     * handleAuthResponse assigns this before the token exchange, so isLoggedIn reads true from
     * that point, even if the response carried only an exception.
     */
    var currentAuthState: AuthState? = null
    /**
     * Held only in memory: after construction it is null until login or fetchUser succeeds, while
     * the SessionPref fields survive restarts.
     */
    private var currentUserInfo: UserInfo? = null
    /**
     * Updated with postValue, so login can set it from its IO coroutine.
     */
    val userLoggedIn: MutableLiveData<Boolean> = MutableLiveData()
    private val gA4Tracking: GA4Tracking by inject()

    val sessionPref = SessionPref(context, context.packageName() + ".session.manager")

    /**
     * readAuthState must run before the postValue so a restored session is reported as logged in.
     */
    init {
        readAuthState()
        initAuthService()
        userLoggedIn.postValue(isLoggedIn)
    }

    /**
     * The JvmName keeps this getter from clashing on the JVM with the isLoggedIn() function; the
     * other property forms below are renamed for the same reason.
     */
    @get:JvmName("loggedInValue")
    val isLoggedIn: Boolean
        get() = currentAuthState != null

    fun isLoggedIn(): Boolean = isLoggedIn

    fun getUser(): UserInfo? {
        return currentUserInfo
    }

    fun getAuthState(): AuthState? {
        return currentAuthState
    }

    fun getUserEmail(): String? {
        return sessionPref.userEmail

    }

    fun getUserName(): String? {
        return sessionPref.userName
    }

    fun getUserPhone(): String? {
        return sessionPref.userPhone
    }

    fun setUserPhone(phone: String?) {
        sessionPref.userPhone = phone
    }

    fun getUserId(): String? {
        return sessionPref.userdataId
    }

    fun getSubId(): String? {
        return sessionPref.subId
    }

    fun getAccessToken(): String? {
        return getAuthState()?.lastTokenResponse?.accessToken
    }

    fun getRefreshToken(): String? {
        return getAuthState()?.lastTokenResponse?.refreshToken
    }

    /**
     * Reads the in-memory profile, so it returns null until one is loaded; for example
     * "OFFICE_ADMIN" gives "office" and an unknown type gives null.
     */
    fun getUserTypeForAnalytics(): String? {
        return when (getUser()?.userType) {
            "MAGAN" -> "private"
            "OFFICE", "OFFICE_ADMIN" -> "office"
            else -> null
        }
    }

    // Property forms of the getters above, as callers use them.
    @get:JvmName("userValue")
    val user: UserInfo? get() = getUser()

    @get:JvmName("userNameValue")
    val userName: String? get() = getUserName()

    @get:JvmName("userIdValue")
    val userId: String? get() = getUserId()

    @get:JvmName("accessTokenValue")
    val accessToken: String? get() = getAccessToken()

    @get:JvmName("refreshTokenValue")
    val refreshToken: String? get() = getRefreshToken()

    @get:JvmName("userTypeForAnalyticsValue")
    val userTypeForAnalytics: String? get() = getUserTypeForAnalytics()

    /**
     * Renamed because the getter of the currentAuthState var already has this JVM name.
     */
    @JvmName("currentAuthStateValue")
    fun getCurrentAuthState(): AuthState? = currentAuthState

    /**
     * Both ADMIN and OFFICE count, following the string mapping in getUserType.
     */
    fun isOffice(): Boolean {
        return when (getUserType()) {
            UserType.ADMIN, UserType.OFFICE -> true
            else -> false
        }
    }

    /**
     * Each launch without its own dispatcher runs on IO; the context has no Job, so nothing here
     * cancels launched coroutines.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * A null or empty string leaves the state null, and malformed JSON is swallowed, so either
     * case starts logged out.
     */
    private fun readAuthState() {
        val authStateJson = sessionPref.authState
        if (!TextUtils.isEmpty(authStateJson)) {
            try {
                currentAuthState = authStateJson?.let { AuthState.jsonDeserialize(it) }
            } catch (_: JSONException) {
            }
        }
    }

    /**
     * Writes null when the state is null, which is how logout clears the stored session.
     */
    fun persistAuthState() {
        sessionPref.authState = currentAuthState?.jsonSerializeString()
    }


    /**
     * Only the authorization endpoint depends on the type; token exchange and logout URLs are
     * shared, and the registration endpoint is passed as null.
     */
    private fun initAuthServiceConfig(type: AuthType) {
        val authServiceUrl =
            when (type) {
                AuthType.LOGIN -> SettingsManager.getAuthUrl()
                AuthType.REGISTER -> SettingsManager.getRegUrl()
            }

        authServiceConfig =
            AuthorizationServiceConfiguration(
                Uri.parse(authServiceUrl),
                Uri.parse(SettingsManager.getTokenExchangeUrl()),
                null,
                Uri.parse(SettingsManager.getLogoutUrl())
            )
    }

    private fun initAuthService() {
        // Create an appAuthConfiguration instance and pass it to the AuthorizationService
        var builder = AppAuthConfiguration.Builder()

        // When that package is present, only its custom tabs are matched; otherwise AppAuth's
        // default browser choice applies.
        if (isPackageInstalled(this.context, "com.android.chrome")) {
            builder = builder.setBrowserMatcher { customTabsBrowser: BrowserDescriptor ->
                customTabsBrowser.packageName == "com.android.chrome"
            }
        }
        val appAuthConfiguration = builder.build()
        authService = AuthorizationService(this.context, appAuthConfiguration)
    }

    fun startAuthProcess(
        launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
        authType: AuthType,
        from: String?,
        onMissingBrowser: (() -> Unit)? = null
    ) {
        // The old service is disposed and a new one built before the config is rebuilt for
        // authType, so each flow starts on a fresh instance.
        authService.dispose()
        initAuthService()
        initAuthServiceConfig(authType)

        // These extra parameters are sent with the authorization request; from is added only when
        // the caller gives one.
        val additionalParams: MutableMap<String, String> = HashMap()
        additionalParams["platform"] = "android"
        additionalParams["app_version"] = "3.2.5"
        if (from != null) {
            additionalParams["from"] = from
        }

        // Uses client id "mobile", response type "code", scope openid and prompt login. The
        // redirect URI must match the one handled for the result.
        val request =
            AuthorizationRequest
                .Builder(
                    authServiceConfig!!,
                    "mobile",
                    "code",
                    Uri.parse("com.taltato.searchersso:/oauth2redirect")
                ).setScopes("openid")
                .setAdditionalParameters(additionalParams)
                .setPrompt("login")
                .build()

        try {
            // Throws ActivityNotFoundException when no browser can handle the intent, which is
            // reported through onMissingBrowser instead.
            launcher.launch(authService.getAuthorizationRequestIntent(request))
        } catch (e: ActivityNotFoundException) {
            onMissingBrowser?.invoke()
        }
    }

    private fun isPackageInstalled(
        context: Context,
        packageName: String
    ): Boolean {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which maps to false.
            context.packageManager.getPackageInfo(packageName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    fun signOut(launcher: ActivityResultLauncher<Intent>) {
        try {
            // After a restart no config exists yet, so the LOGIN endpoints are used to build the
            // end-session request.
            if (authServiceConfig == null) {
                initAuthServiceConfig(AuthType.LOGIN)
            }
            val endSessionRequest = EndSessionRequest
                .Builder(authServiceConfig!!)
                .setPostLogoutRedirectUri(Uri.parse("com.taltato.searchersso:/oauth2redirect"))
                .setIdTokenHint(getAuthState()?.lastTokenResponse?.idToken)
                .build()

            // Local session data is cleared only in the catch block; on success, the result of
            // this launch is left to the caller.
            launcher.launch(authService.getEndSessionRequestIntent(endSessionRequest))

        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e.localizedMessage)
            // If building or launching the request fails, the user is still logged out locally,
            // after the error is recorded.
            logout()
        }
    }

    fun handleAuthResponse(
        authResponseIntent: Intent,
        activity: Activity,
        onAuthCompletion: () -> Unit
    ) {
        // On a cancelled or failed flow the response is null, so no token request is made and
        // onAuthCompletion is never called.
        val authResponse = AuthorizationResponse.fromIntent(authResponseIntent)
        val authException = AuthorizationException.fromIntent(authResponseIntent)
        currentAuthState = AuthState(authResponse, authException)
        val tokenRequest = authResponse?.createTokenExchangeRequest()
        // The code exchange authenticates the client with HTTP Basic using the configured secret.
        val clientAuth: ClientAuthentication = ClientSecretBasic(SettingsManager.getClientSecret())

        tokenRequest?.let {
            authService.performTokenRequest(
                tokenRequest,
                clientAuth
            ) { response: TokenResponse?, ex: AuthorizationException? ->
                if (ex != null) {
                    //Authorization failed on AppAuth side, trying to logout
                    // in order to try authorization again
                    (activity as TaltatoActivity).startLogoutProcess()
                } else {
                    if (response != null) {
                        // logout may have nulled the state while the request was in flight, so it
                        // is rebuilt before update.
                        if (currentAuthState == null) {
                            currentAuthState = AuthState(authResponse, authException)
                        }
                        currentAuthState!!.update(response, null)
                        // Persisting before login lets a restart restore the session even if the
                        // profile fetch fails.
                        persistAuthState()
                        login(onAuthCompletion)
                    }
                }
            }
        }
    }

    /**
     * Runs on IO. On success it stores the profile, registers the push token, updates tracking and
     * chat, then calls onAuthCompletion on Main. Failures still call the callback.
     */
    fun login(onAuthCompletion: () -> Unit) {
        val self = this
        // All three branches end by running onAuthCompletion on Main, so the caller always
        // continues.
        launch(Dispatchers.IO) {
            when (val response = fetchUserUseCase.execute()) {
                is ApiResponse.Success -> {
                    // Must be set before getUserTypeForAnalytics, which reads the in-memory
                    // profile.
                    self.currentUserInfo = response.data
                    // Only set userId if personal data consent is granted

                    if (ConsentManager.isPersonalDataGranted())
                        // The bpId is sent only with personal-data consent; otherwise any earlier
                        // id is cleared.
                        gA4Tracking.setUserId(self.currentUserInfo!!.bpId)
                    else
                        gA4Tracking.setUserId(null)
                    gA4Tracking.setUserTypeProperty(getUserTypeForAnalytics())
// User related data
                    sessionPref.userdataId = self.currentUserInfo!!.bpId
                    sessionPref.subId = self.currentUserInfo!!.subId
                    sessionPref.userName = self.currentUserInfo!!.name
                    sessionPref.userEmail = self.currentUserInfo!!.email
                    // Keeps only the first phone; an empty or null list stores null.
                    sessionPref.userPhone = self.currentUserInfo!!.phones?.getOrNull(0)?.phone

                    self.refreshPushTokenOnServer()
                    self.logUser()
                    userLoggedIn.postValue(true)
                    // Connect to chat
                    if (!connectionUseCase.isConnected()) connectionUseCase.connect()

                    launch(Dispatchers.Main) {
                        onAuthCompletion()
                    }
                }

                is ApiResponse.Failure.Error -> {
                    // Continue with onAuthCompletion even on error
                    launch(Dispatchers.Main) {
                        onAuthCompletion()
                    }
                }

                else -> {
                    launch(Dispatchers.Main) {
                        onAuthCompletion()
                    }
                }
            }
        }
    }

    /**
     * Refreshes the same SessionPref fields as login, but skips analytics, push, crash reporting
     * and chat, and ignores failures silently.
     */
    fun fetchUser() {
        val self = this
        launch(Dispatchers.IO) {
            when (val response = fetchUserUseCase.execute()) {
                is ApiResponse.Success -> {
                    self.currentUserInfo = response.data
                    // User related data
                    sessionPref.userdataId = self.currentUserInfo!!.bpId
                    sessionPref.subId = self.currentUserInfo!!.subId
                    sessionPref.userName = self.currentUserInfo!!.name
                    sessionPref.userEmail = self.currentUserInfo!!.email
                    sessionPref.userPhone = self.currentUserInfo!!.phones?.getOrNull(0)?.phone

                }

                is ApiResponse.Failure.Error -> {
                }

                else -> {
                }
            }
        }
    }

    /**
     * Logs out the user and clears all session data.
     * @param onLogoutCompletion Optional callback invoked after logout completes
     */
    fun logout(onLogoutCompletion: (() -> Unit)? = null) {
        // Clearing and persisting first makes isLoggedIn false before listeners see the
        // userLoggedIn change.
        currentAuthState = null
        currentUserInfo = null
        persistAuthState()
        if (connectionUseCase.isConnected()) connectionUseCase.disconnect()
        removeUserData()
        userLoggedIn.postValue(false)
        NotificationHelper.cancelNotifications(this.context)
        // The token is re-sent after the user data is cleared; the request finishes
        // asynchronously, after the callback may already have run.
        refreshPushTokenOnServer()
        gA4Tracking.setUserId(null)

        // Execute completion callback after logout is complete
        onLogoutCompletion?.invoke()
    }

    private fun logUser() {
        Timber.d(
            this.javaClass.simpleName,
            String.format("logUser: %s - %s", this.getUserEmail(), this.getUserId())
        )
        // Null values become empty strings because these Crashlytics calls take non-null strings.
        FirebaseCrashlytics.getInstance().setUserId(getUserId() ?: "")
        FirebaseCrashlytics.getInstance().setCustomKey("email", getUserEmail() ?: "")
    }

    private fun removeUserData() {
        // Clears every stored field, including the auth state JSON and the names set by setName.
        sessionPref.clearAllData()
    }

    private fun refreshPushTokenOnServer() {
        // The token arrives through a callback; a null token skips the request, and a failed send
        // is not retried.
        gA4Tracking.getToken { newToken: String? ->
            if (newToken != null) {
                // Inherits the IO context of this scope.
                launch {
                    val response =
                        sendPushUseCase.execute(SendPushRequest(SettingsManager.getDeviceId(), newToken))
                    if (response is ApiResponse.Success) {
                        Timber.d(
                            "sendPush",
                            "send token onSuccess"
                        )
                    }
                }
            }
        }
    }

    /**
     * Kept separately from userName, which login fills from the profile.
     */
    fun setName(familyName: String?, givenName: String?) {
        sessionPref.userFamilyName = familyName
        sessionPref.userGivenName = givenName
    }

    private fun getUserType(): UserType {
        // A missing profile or an unrecognised type gives NONE; "MAGAN" maps to PRIVATE.
        return when (getUser()?.userType) {
            "OFFICE" -> UserType.OFFICE
            "MAGAN" -> UserType.PRIVATE
            "OFFICE_ADMIN" -> UserType.ADMIN
            else -> UserType.NONE
        }
    }
}
