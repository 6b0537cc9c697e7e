/*
 * Adds fixed JSON and client headers, a random correlation id and, for a logged-in session, an
 * access token to every request before OkHttp sends it. The calling thread is blocked while the
 * AppAuth callback obtains fresh tokens, and the request is only built once that callback has
 * resumed the waiting coroutine. If refreshing fails, the failure is reported to Crashlytics and
 * the session is logged out. A session-expired toast is then posted to the main thread, and the
 * request either continues without authorization or fails with an IOException.
 */
package com.taltato.searcher.network.interceptor

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.settings.SettingsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationService
import net.openid.appauth.ClientSecretPost
import net.openid.appauth.connectivity.DefaultConnectionBuilder
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber
import java.io.IOException
import java.util.UUID

/**
 * HeaderInterceptor class contain the methods for the request headers.
 *
 * @property context the current context
 * @property needBearer flag that indicate the Authorization needs prefix or not
 */
class HeaderInterceptor(
    val context: Context,
    val needBearer: Boolean = false
) : Interceptor, KoinComponent {
    /**
     * Koin resolves this lazily on first access, so the session is read at request time rather
     * than at construction.
     */
    val sessionManager: SessionManager by inject()
    /**
     * A single AuthorizationService is created per interceptor and reused for every token refresh.
     */
    private val authService: AuthorizationService = AuthorizationService(
        context,
        AppAuthConfiguration.Builder()
            .setConnectionBuilder(DefaultConnectionBuilder.INSTANCE)
            .build()
    )

    /**
     * Synchronized on the instance, so concurrent requests through this interceptor wait for each
     * other's token handling one at a time.
     */
    @Synchronized
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(setRequestHeader(chain.request()))
    }

    /**
     * method responsible for adding the request headers.
     */
    private fun setRequestHeader(request: Request): Request {
        // addHeader appends, so a header of the same name already on the request stays alongside
        // these values.
        val builder: Request.Builder = request.newBuilder()
            .addHeader("Content-Type", "application/json; charset=utf-8")
            .addHeader("Accept", "application/json")
            .addHeader("apiLevel", "112")
            .addHeader("channel", "ANDROID")
            .addHeader("deviceId", SettingsManager.deviceId)
            .addHeader("osVersion", Build.VERSION.SDK_INT.toString())
            .addHeader("buildNumber", "203")

        // A new UUID is generated per call, so each request carries a distinct correlation id.
        val correlationId: String = UUID.randomUUID().toString()
        val builderWithCorrelation = builder.addHeader("X-Correlation-ID", correlationId)

        // Blocks until a fresh token was added or the session handling finished.
        runBlocking(Dispatchers.IO) {
            // suspendCoroutine turns AppAuth's callback into a blocking wait, and runBlocking
            // returns only after one of the resume calls below runs.
            suspendCoroutine { continuation ->

                if (sessionManager.isLoggedIn()) {
                    val clientAuthentication =
                        ClientSecretPost(SettingsManager.clientSecret)
                    // AppAuth refreshes the token if needed and then invokes execute with the
                    // token or the exception.
                    sessionManager.currentAuthState?.performActionWithFreshTokens(
                        authService,
                        clientAuthentication,
                        object : AuthState.AuthStateAction {
                            override fun execute(
                                accessToken: String?,
                                idToken: String?,
                                ex: AuthorizationException?
                            ) {
                                if (ex == null) {
                                    // With no exception but a null or empty token, the request
                                    // still proceeds, just without an Authorization header.
                                    if (!accessToken.isNullOrEmpty()) {
                                        // For token "abc" this yields "Bearer abc" when needBearer
                                        // is true, otherwise "abc".
                                        val authorization =
                                            if (needBearer) "Bearer $accessToken" else "$accessToken"
                                        builderWithCorrelation.addHeader(
                                            "Authorization",
                                            authorization
                                        )
                                        // The auth state is saved after each successful call
                                        // because a refresh may have replaced its tokens.
                                        sessionManager.persistAuthState()
                                        Timber.tag("RefreshToken")
                                            .i("Adding Authorization header")
                                    }
                                    continuation.resume(Unit)
                                } else {
                                    Timber.tag("RefreshToken")
                                        .i("Authorization Exception: ${ex.localizedMessage}\n logout invoked")

                                    FirebaseCrashlytics.getInstance().recordException(
                                        Throwable(
                                            "error: ${ex.error}\n error type: ${ex.type}\n " +
                                                    "error description: ${ex.errorDescription}\n " +
                                                    "error code: ${ex.code}\n " +
                                                    "message: ${ex.localizedMessage}"
                                        )
                                    )

                                    sessionManager.logout {
                                        Timber.tag("RefreshToken").i("logout finished")

                                        // The interceptor runs off the main thread, so the toast
                                        // is posted to the main looper.
                                        Handler(Looper.getMainLooper()).post {
                                            val message =
                                                context.getString(R.string.session_expired_message)
                                            toast(message)
                                        }

                                        // A URL still containing "users//" or "users-sub//" fails
                                        // with IOException("Session ended"), which reaches the
                                        // OkHttp caller; any other request goes on without
                                        // Authorization.
                                        if (!request.url.toString().contains("users-sub//") &&
                                            !request.url.toString().contains("users//")
                                        )
                                            continuation.resume(Unit)
                                        else
                                            continuation.resumeWithException(IOException("Session ended"))
                                    }
                                }
                            }
                        }
                    )
                } else {
                    // Without a login, the request keeps only the fixed and correlation headers.
                    continuation.resume(Unit)
                }
            }
        }
        // Building happens after the blocking wait, so any Authorization header added in the
        // callback is included.
        return builderWithCorrelation.build()
    }

    /**
     * method used to display the toast message.
     *
     * @param message the message string that should display
     */
    private fun toast(message: String) =
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
}
