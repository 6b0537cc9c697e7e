/*
 * Configures Firebase Remote Config and fetches values in the background, with activation as a
 * separate step. Both functions launch on this object's own scope and return at once. Fetched
 * values reach getters only after activate() runs.
 */
package com.taltato.searcher.remoteconfig

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.taltato.searcher.R
import com.taltato.searcher.util.ext.remoteConfig
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FirebaseRemoteConfig : CoroutineScope {

    /**
     * Initialize and fetch Remote Config
     */
    fun initAndFetch() {
        launch {
            val firebaseRemoteConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()

            // Fetches within 43200 seconds (12 hours) of the last successful one are served from
            // cache, not the network.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(43200L)
                    .build()

            withContext(Dispatchers.Default) {
                firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            }


            withContext(Dispatchers.Default) {
                firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            }

            withContext(Dispatchers.Default) {
                firebaseRemoteConfig.fetch()
            }
        }
    }


    /**
     * Activate Remote Config values
     */
    fun activate() {
        launch {
            withContext(Dispatchers.Default) {
                remoteConfig().activate()
            }
        }
    }


    /**
     * There is no Job in this context, so launched coroutines have no parent and nothing cancels
     * them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
}
