/*
 * Builds NavDirections for each navigation action the ad detail screen can take, pairing a graph
 * action id with a Bundle whose keys must match the argument names the destination reads. The
 * private constructor leaves the companion factories as the only way in, and all of them return
 * the same private Action holder, so callers only see NavDirections. Nullable values such as
 * maxmarker and the chat push object go into the bundle as null entries, so their keys are present
 * either way.
 */
package com.taltato.searcher.features.adDetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.google.android.gms.maps.model.LatLng
import com.taltato.searcher.R
import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.features.chat.pushevent.ChatMessagePushObject
import com.taltato.searcher.features.chat.ui.view.MessageFragmentArguments
import com.taltato.searcher.features.chat.ui.view.RequestDataForChatArguments

/**
 * Navigation actions from the ad detail screen. The factory parameters are named as the screen
 * passes them; the bundle keys are the argument names of the graph's actions.
 */
class AdDetailFragmentCDirections private constructor() {
    /**
     * A plain carrier of the id and bundle; NavController.navigate reads actionId and arguments
     * from it.
     */
    private class Action(override val actionId: Int, override val arguments: Bundle) : NavDirections

    companion object {
        /**
         * maxmarker may be null, and putParcelable then stores null under maxLatLng rather than
         * leaving the key out.
         */
        fun actionNavigateToDetailMap(marker: LatLng, maxmarker: LatLng?, title: String, id: Long): NavDirections =
            Action(R.id.action_navigate_to_detail_map, Bundle().apply {
                putParcelable("latLng", marker)
                putParcelable("maxLatLng", maxmarker)
                putString("label", title)
                putLong("adId", id)
            })

        /**
         * The keys here must stay in step with the gallery's argument names; a renamed key is read
         * back as missing at run time rather than failing to compile.
         */
        fun actionNavigateToGallery(photoList: Array<String>, position: Int, adId: Long, adModel: AdModel): NavDirections =
            Action(R.id.action_navigate_to_gallery, Bundle().apply {
                putStringArray("photoList", photoList)
                putInt("position", position)
                putLong("adId", adId)
                putParcelable("adModel", adModel)
            })

        fun actionNavigateToAdReport(adId: Long): NavDirections =
            Action(R.id.action_navigate_to_ad_report, Bundle().apply { putLong("adId", adId) })

        fun actionNavigateToRequestDataForChat(requestDataForChatArguments: RequestDataForChatArguments): NavDirections =
            Action(R.id.action_navigate_to_request_data_for_chat, Bundle().apply {
                putParcelable("requestDataForChatArguments", requestDataForChatArguments)
            })

        /**
         * notificationId is a ChatMessagePushObject rather than an id, and it is stored under
         * chatPushObject; it may be null.
         */
        fun actionNavigateToMessage(
            notificationId: ChatMessagePushObject?,
            messageFragmentArguments: MessageFragmentArguments
        ): NavDirections =
            Action(R.id.action_navigate_to_message, Bundle().apply {
                putParcelable("chatPushObject", notificationId)
                putParcelable("messageArgs", messageFragmentArguments)
            })

        fun actionNavigateToPartnerDetail(bpId: Long, from: String): NavDirections =
            Action(R.id.action_navigate_to_partner_detail, Bundle().apply {
                putLong("bpId", bpId)
                putString("from", from)
            })

        /**
         * Opens another ad detail, wrapping all of its arguments in a single AdDetailArgs
         * parcelable.
         */
        fun actionNavigateToAdDetail(adDetailArgs: AdDetailArgs): NavDirections =
            Action(R.id.action_navigate_to_ad_detail, Bundle().apply { putParcelable("adDetailArgs", adDetailArgs) })

        /**
         * Both strings are read back by InfoFragment under the same title and text keys.
         */
        fun actionNavigateToInfo(title: String, text: String): NavDirections =
            Action(R.id.action_navigate_to_info, Bundle().apply {
                putString("title", title)
                putString("text", text)
            })
    }
}
