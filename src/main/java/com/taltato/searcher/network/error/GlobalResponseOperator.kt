/*
 * Adds app-wide reactions to Sandwich API responses for one activity, running each reaction on the
 * main thread. Successes are ignored. An error with status 426 Upgrade Required opens the upgrade
 * dialog. A 403 Forbidden error calls the session manager's logout with a callback that shows the
 * session-expired text as a long toast. Other error codes do nothing. Exceptions, such as network
 * or parsing failures, are logged and their throwable is reported to Crashlytics.
 */
package com.taltato.searcher.network.error

import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.taltato.searcher.R
import com.taltato.searcher.account.SessionManager
import com.taltato.searcher.app.TaltatoActivity
import com.taltato.searcher.util.ext.showUpgradeDialog
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.StatusCode
import com.skydoves.sandwich.message
import com.skydoves.sandwich.operators.ApiResponseSuspendOperator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class GlobalResponseOperator<T>(
    private val activity: TaltatoActivity
) : ApiResponseSuspendOperator<T>(), KoinComponent {

    private val sessionManager: SessionManager by inject()

    override suspend fun onSuccess(apiResponse: ApiResponse.Success<T>) {}

    override suspend fun onError(apiResponse: ApiResponse.Failure.Error<T>) {
        // Dialogs, toasts and the logout callback touch the UI, so the whole branch is moved onto
        // the main dispatcher.
        withContext(Dispatchers.Main) {
            when (apiResponse.statusCode) {
                StatusCode.UpgradeRequired -> {
                    activity.showUpgradeDialog()
                }

                StatusCode.Forbidden -> {
                    sessionManager.logout {
                        toast(activity.getString(R.string.session_expired_message))
                    }
                }

                else -> {

                }
            }
        }
    }

    override suspend fun onException(apiResponse: ApiResponse.Failure.Exception<T>) {
        withContext(Dispatchers.Main) {
            // It'd be deserialization error, network error, etc..
            Timber.d(TAG + apiResponse.message())
            // The throwable itself is recorded, not its message, so Crashlytics gets the exception
            // type and stack trace.
            FirebaseCrashlytics.getInstance().recordException(apiResponse.exception)
        }
    }

    /**
     * shows a toast message.
     */
    private fun toast(message: String) = Toast.makeText(
        activity,
        message,
        Toast.LENGTH_LONG
    ).show()

    companion object {

        const val TAG = "TimberLog"
    }
}
