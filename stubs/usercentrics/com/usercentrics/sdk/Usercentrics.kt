// Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk, not served): the services of
// the settings are listed here, the consents chosen in UsercentricsBanner are kept in
// SharedPreferences, no server is reached.
package com.usercentrics.sdk

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.usercentrics.sdk.models.common.UsercentricsLoggerLevel

class UsercentricsOptions(val settingsId: String, val loggerLevel: UsercentricsLoggerLevel)

class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean, val consents: List<UsercentricsServiceConsent>)

class UsercentricsConsentUserResponse(val consents: List<UsercentricsServiceConsent>)

class UsercentricsError(message: String) : Exception(message)

internal class UsercentricsService(val templateId: String, val name: String, val essential: Boolean = false)

class UsercentricsSDK internal constructor(private val prefs: SharedPreferences) {

    val consents: List<UsercentricsServiceConsent>
        get() = Usercentrics.services.map {
            UsercentricsServiceConsent(it.templateId, it.essential || prefs.getBoolean(it.templateId, false))
        }

    // A service without a stored choice (a first start, or a service added later) asks again.
    internal val shouldCollectConsent: Boolean
        get() = Usercentrics.services.any { !it.essential && !prefs.contains(it.templateId) }

    internal fun save(granted: (UsercentricsService) -> Boolean): List<UsercentricsServiceConsent> {
        val editor = prefs.edit()
        Usercentrics.services.forEach { editor.putBoolean(it.templateId, it.essential || granted(it)) }
        editor.commit()
        Usercentrics.log("consents saved")
        return consents
    }
}

object Usercentrics {

    /**
     * The services are this fixed list whatever settingsId is given, while the SDK loads them with
     * the rest of its settings from the Usercentrics servers.
     */
    internal val services = listOf(
        UsercentricsService("H1Vl5NidjWX", "Usercentrics Consent Management Platform", essential = true),
        UsercentricsService("cE0B0wy4Z", "Firebase Crashlytics"),
        UsercentricsService("BJ59EidsWQ", "Google Tag Manager"),
        UsercentricsService("diWdt4yLB", "Google Analytics for Firebase"),
        UsercentricsService("HkocEodjb7", "Google Analytics"),
        UsercentricsService("D4-fNY8O57CzXf", "Google Analytics (personal data)"),
        UsercentricsService("B1Hk_zoTX", "Google Ads Remarketing"),
    )

    private var instance: UsercentricsSDK? = null
    private var options: UsercentricsOptions? = null

    fun initialize(context: Context, options: UsercentricsOptions) {
        this.options = options
        instance = UsercentricsSDK(
            context.applicationContext.getSharedPreferences("usercentrics_" + options.settingsId, Context.MODE_PRIVATE)
        )
        log("initialized, settings ${options.settingsId}")
    }

    /**
     * Answers on the main thread after the current message, from stored choices only. onFailure
     * comes only when initialize was not called, never from a network error as it can in the SDK.
     */
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        Handler(Looper.getMainLooper()).post {
            val sdk = instance
            if (sdk == null) onFailure(UsercentricsError("Usercentrics.initialize has not been called"))
            else onSuccess(UsercentricsReadyStatus(sdk.shouldCollectConsent, sdk.consents))
        }
    }

    fun getInstance(): UsercentricsSDK =
        instance ?: throw IllegalStateException("Usercentrics.initialize has not been called")

    internal fun log(message: String) {
        if (options?.loggerLevel == UsercentricsLoggerLevel.DEBUG) Log.d("Usercentrics", message)
    }
}
