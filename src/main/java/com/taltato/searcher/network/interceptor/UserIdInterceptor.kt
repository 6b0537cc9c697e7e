/*
 * Rewrites request URLs that contain the marker "users//" or "users-sub//" using the session's
 * user id or sub id. When nobody is logged in, the marker is removed instead. URLs without either
 * marker pass through unchanged.
 */
package com.taltato.searcher.network.interceptor

import com.taltato.searcher.account.SessionManager
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * UserIdInterceptor replace the user sub/id.
 */
class UserIdInterceptor : Interceptor, KoinComponent {
    val sessionManager: SessionManager by inject()

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(addUserId(chain.request()))
    }

    /**
     * This method responsible to replace the user id/sub.
     *
     * @return the new request which contains the user id.
     */
    private fun addUserId(request: Request): Request {
        var requestWithUserId: Request = request

        // The "users//" check comes first, so a URL containing both markers only goes through that
        // branch.
        when {
            request.url.toString().contains("users//") -> {
                requestWithUserId = request.newBuilder().url(
                    if (sessionManager.isLoggedIn()) {
                        // Every "users/" is replaced, for example "api/users//profile" with id 42
                        // becomes "api/users/42/profile".
                        request.url.toString()
                            .replace("users/", "users/${sessionManager.getUserId()}")
                    } else {
                        // Logged out, "api/users//profile" becomes "api/profile".
                        request.url.toString().replace("users//", "")
                    }
                ).build()
            }

            request.url.toString().contains("users-sub//") -> {
                requestWithUserId = request.newBuilder().url(
                    if (sessionManager.isLoggedIn()) {
                        // The segment is renamed too, for example "users-sub//x" with sub s1
                        // becomes "users/s1/x".
                        request.url.toString()
                            .replace("users-sub/", "users/${sessionManager.getSubId()}")
                    } else {
                        request.url.toString().replace("users-sub//", "")
                    }
                ).build()
            }
        }

        return requestWithUserId
    }
}
