// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks; the served 18.0.0 has no
// ktx and no builder getters): no server is reached, so the "short" link is the long link built
// from the parameters given, and getDynamicLink reads the deep link back from such a link in the
// intent. The tasks complete at once.
package com.google.firebase.dynamiclinks

import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseDynamicLinks private constructor() {

    fun createDynamicLink(): DynamicLink.Builder = DynamicLink.Builder()

    fun getDynamicLink(intent: Intent): Task<PendingDynamicLinkData?> {
        // The library can also take a link handed over in the intent's extras. This stub reads
        // only the intent's data URI, and only when that URI is hierarchical and carries an apn
        // parameter.
        val data = intent.data?.takeIf { it.isHierarchical && it.getQueryParameter("apn") != null }
        val link = data?.getQueryParameter("link")
        return Tasks.forResult(link?.let { PendingDynamicLinkData(Uri.parse(it)) })
    }

    companion object {
        private val instance = FirebaseDynamicLinks()

        @JvmStatic
        fun getInstance(): FirebaseDynamicLinks = instance
    }
}

class PendingDynamicLinkData(val link: Uri?)

class ShortDynamicLink(val shortLink: Uri)

class DynamicLink private constructor() {

    class Builder {
        private var link: Uri? = null
        private var domainUriPrefix: String? = null
        private var android: AndroidParameters? = null
        private var ios: IosParameters? = null
        private var social: SocialMetaTagParameters? = null

        fun setLink(link: Uri): Builder = apply { this.link = link }

        fun setDomainUriPrefix(domainUriPrefix: String): Builder = apply { this.domainUriPrefix = domainUriPrefix }

        fun setAndroidParameters(parameters: AndroidParameters): Builder = apply { android = parameters }

        fun setIosParameters(parameters: IosParameters): Builder = apply { ios = parameters }

        fun setSocialMetaTagParameters(parameters: SocialMetaTagParameters): Builder = apply { social = parameters }

        fun buildShortDynamicLink(): Task<ShortDynamicLink> {
            val link = link ?: return Tasks.forException(IllegalArgumentException("No link set"))
            val prefix = domainUriPrefix ?: return Tasks.forException(IllegalArgumentException("No domain uri prefix set"))
            val uri = Uri.parse(prefix).buildUpon().path("/").appendQueryParameter("link", link.toString())
            fun add(key: String, value: String?) {
                if (value != null) uri.appendQueryParameter(key, value)
            }
            add("apn", android?.packageName)
            add("ibi", ios?.bundleId)
            add("isi", ios?.appStoreId)
            add("imv", ios?.minimumVersion)
            add("st", social?.title)
            add("sd", social?.description)
            add("si", social?.imageUrl?.toString())
            return Tasks.forResult(ShortDynamicLink(uri.build()))
        }
    }

    class AndroidParameters private constructor(val packageName: String) {
        class Builder {
            private val packageName: String = FirebaseApp.getInstance().applicationContext.packageName

            fun build() = AndroidParameters(packageName)
        }
    }

    class IosParameters private constructor(val bundleId: String, val appStoreId: String?, val minimumVersion: String?) {
        class Builder(private val bundleId: String) {
            var appStoreId: String? = null
            var minimumVersion: String? = null

            fun build() = IosParameters(bundleId, appStoreId, minimumVersion)
        }
    }

    class SocialMetaTagParameters private constructor(val title: String?, val description: String?, val imageUrl: Uri?) {
        class Builder {
            var title: String? = null
            var description: String? = null
            var imageUrl: Uri? = null

            fun build() = SocialMetaTagParameters(title, description, imageUrl)
        }
    }
}
