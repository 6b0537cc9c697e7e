/*
 * Fetches the messaging token asynchronously into a nullable callback, and gives a shortcut to the
 * Remote Config singleton.
 */
package com.taltato.searcher.util.ext

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import timber.log.Timber

fun FirebaseMessaging.getPushToken(body: (String?) -> Unit) {
    // The callback gets the token on success and null on failure, after the failure is logged.
    token.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            body.invoke(task.result)
        } else {
            Timber.d(task.exception, "getInstanceId failed - " + task.exception)
            body.invoke(null)
        }
    }
}

fun remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
