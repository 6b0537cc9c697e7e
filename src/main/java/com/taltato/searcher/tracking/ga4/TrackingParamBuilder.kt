/*
 * Collects tracking parameters into one Android Bundle through chained setters, each returning the
 * same builder, and build hands back that Bundle. Every setter that takes a nullable value skips
 * its key on null, while the others always write it. Calling a setter twice overwrites the earlier
 * value under that key. Most values are stored as strings; the three counts are stored as Int and
 * agent_id as a Long. Every key written here appears with the same text in
 * GA4TrackingConstants.TrackingParameters.
 */
package com.taltato.searcher.tracking.ga4

import android.os.Bundle

class TrackingParamBuilder {
    /**
     * One Bundle per builder, and build returns this same instance. Setters called after build
     * therefore change a bundle already handed out, so use a new builder for each event.
     */
    private val params = Bundle()

    fun setType(typeValue: String?): TrackingParamBuilder {
        typeValue?.let {
            params.putString("type", it)
        }

        return this
    }

    fun setFunction(functionValue: String): TrackingParamBuilder {
        params.putString("function", functionValue)

        return this
    }

    fun setTitle(titleValue: String?): TrackingParamBuilder {
        titleValue?.let {
            params.putString("title", it)
        }

        return this
    }

    fun setFrom(fromValue: String?): TrackingParamBuilder {
        fromValue?.let {
            params.putString("from", it)
        }

        return this
    }

    fun setAction(actionValue: String): TrackingParamBuilder {
        params.putString("action", actionValue)

        return this
    }

    fun setLocationMatchId(locationMatchIds: String?): TrackingParamBuilder {
        locationMatchIds?.let {
            params.putString("pp_location_match_id", it)
        }

        return this
    }

    fun setLocationMatchName(locationMatchNames: String?): TrackingParamBuilder {
        locationMatchNames?.let {
            params.putString("pp_location_match_name", it)
        }

        return this
    }

    fun setButton(buttonValue: String?): TrackingParamBuilder {
        buttonValue?.let {
            params.putString("button", it)
        }

        return this
    }

    fun setContentType(contentValue: String?): TrackingParamBuilder {
        contentValue?.let {
            params.putString("content_type", it)
        }

        return this
    }

    fun setInput(inputValue: String): TrackingParamBuilder {
        params.putString("input", inputValue)

        return this
    }

    fun setSelectedSuggestionValue(selectedValue: String): TrackingParamBuilder {
        params.putString("selected_suggestion_value", selectedValue)

        return this
    }

    /**
     * The Int is turned into its decimal text, so 3 is stored as the string "3".
     */
    fun setPosition(positionValue: Int?): TrackingParamBuilder {
        positionValue?.let { it
            params.putString("position", "$it")
        }

        return this
    }

    fun setAdId(adId: String): TrackingParamBuilder {
        params.putString("listing_id", adId)

        return this
    }

    fun setDiscriminator(discriminatorValue: String?): TrackingParamBuilder {
        discriminatorValue?.let {
            params.putString("discriminator", it)
        }

        return this
    }

    /**
     * Always written, as the text "true" or "false".
     */
    fun setHifi(hifiValue: Boolean): TrackingParamBuilder {
        params.putString("hifi", if (hifiValue) "true" else "false")

        return this
    }

    fun setNumberOfSharedAds(numberOfSharedAdsValue: Int): TrackingParamBuilder {
        params.putInt("number_of_shared_ads", numberOfSharedAdsValue)

        return this
    }

    fun setNumberOfListedAds(numberOfListedAdsValue: Int): TrackingParamBuilder {
        params.putInt("number_of_listed_ads", numberOfListedAdsValue)

        return this
    }

    fun setNumberOfSavedAds(numberOfSavedAdsValue: Int): TrackingParamBuilder {
        params.putInt("number_of_saved_ads", numberOfSavedAdsValue)

        return this
    }

    fun setCity(cityValue: String?): TrackingParamBuilder {
        cityValue?.let {
            params.putString("city", it)
        }

        return this
    }

    /**
     * A null value leaves the key out. true and false are stored as the strings "true" and
     * "false".
     */
    fun setAgentSearched(agentSearched: Boolean?): TrackingParamBuilder {
        agentSearched?.let {
            params.putString(
                "agent_searched",
                if (it) "true" else "false"
            )
        }

        return this
    }

    fun setCommissionMax(commissionMaxValue: String?): TrackingParamBuilder {
        commissionMaxValue?.let {
            // trim removes % signs and spaces only at the ends. "4.5%" becomes "4.5", while "12%
            // max" keeps its inner % and stays as it is.
            val string = it.trim('%', ' ')
            params.putString("commission_max", string)
        }

        return this
    }

    fun setSeller(sellerValue: String?): TrackingParamBuilder {
        sellerValue?.let {
            params.putString("seller", it)
        }

        return this
    }

    fun setTarget(targetValue: String?): TrackingParamBuilder {
        targetValue?.let {
            params.putString("target", it)
        }

        return this
    }

    fun setAgentVerified(agentVerified: String?): TrackingParamBuilder {
        agentVerified?.let {
            params.putString("agent_verified", it)
        }

        return this
    }

    /**
     * Stored with putLong, unlike the string setters.
     */
    fun setBpId(bpId: Long?): TrackingParamBuilder {
        bpId?.let {
            params.putLong("agent_id", it)
        }

        return this
    }

    fun setScreen(screenValue: String): TrackingParamBuilder {
        params.putString("screen", screenValue)

        return this
    }

    /**
     * GA4Tracking.logEvent may put user_logged_in_type into the bundle it receives, and since this
     * is the builder's own Bundle, that key then appears here too.
     */
    fun build(): Bundle {

        return params
    }
}
