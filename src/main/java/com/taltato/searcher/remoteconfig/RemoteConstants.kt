/*
 * Reads typed values from Firebase Remote Config by fixed keys: JSON strings are parsed with Gson
 * into models, a boolean is mapped to a View visibility constant, and a string is compared to a
 * flag value. Each call reads the currently activated value, so results change only after Remote
 * Config activation.
 */
package com.taltato.searcher.remoteconfig

import android.view.View
import com.google.gson.Gson
import com.taltato.searcher.features.homescreen.service.dto.KnowledgeBaseModel
import com.taltato.searcher.util.ext.remoteConfig

/**
 * This is where you can add a new constant that is synced with Firebase Remote Config
 */
object RemoteConstants {

    private const val real_estate_tips = "real_estate_tips"
    private const val credit_info_search_list_header = "credit_info_search_list_header"
    private const val credit_info_search_list_row = "credit_info_search_list_row"
    private const val show_energy_efficiency_on_home_screen = "show_energy_efficiency_on_home_screen"
    private const val ad_save_icon_type = "ad_save_icon_type"


    fun realEstateTipsModel(): KnowledgeBaseModel? {
        // A blank value, as when the key is unset, gives null without a parse attempt; malformed
        // JSON makes Gson throw.
        val tipModelString = remoteConfig().getString(real_estate_tips).takeIf { it.isNotBlank() }

        return if (tipModelString == null) {
            null
        } else {
            Gson().fromJson<KnowledgeBaseModel>(tipModelString, KnowledgeBaseModel::class.java)
        }
    }

    fun legalCreditInfoHeader(): LegalCreditInfoModel? {
        val tipModelString = remoteConfig().getString(credit_info_search_list_header).takeIf { it.isNotBlank() }

        return if (tipModelString == null) {
            null
        } else {
            Gson().fromJson<LegalCreditInfoModel>(tipModelString, LegalCreditInfoModel::class.java)
        }
    }

    fun legalCreditInfoAdCard(): LegalCreditInfoModel? {
        val tipModelString = remoteConfig().getString(credit_info_search_list_row).takeIf { it.isNotBlank() }

        return if (tipModelString == null) {
            null
        } else {
            Gson().fromJson<LegalCreditInfoModel>(tipModelString, LegalCreditInfoModel::class.java)
        }
    }

    fun energySectionVisibility(): Int {
        // GONE, not INVISIBLE, so the hidden section takes no layout space.
        return if (remoteConfig().getBoolean(show_energy_efficiency_on_home_screen)) View.VISIBLE else View.GONE
    }

    fun needHeartIcon(): Boolean {
        // Only the exact value "type_1" gives true; any other or unset value gives false.
        return remoteConfig().getString(ad_save_icon_type) == "type_1"
    }

}
