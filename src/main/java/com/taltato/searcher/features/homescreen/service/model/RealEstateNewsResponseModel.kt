/*
 * Payload held by NewsBaseResponse; the "news" JSON key maps to a list of NewsResponseModel items.
 */
package com.taltato.searcher.features.homescreen.service.model

import com.google.gson.annotations.SerializedName
import com.taltato.searcher.features.knowledgebase.NewsResponseModel
import java.util.ArrayList

data class RealEstateNewsResponseModel(
    @SerializedName("news")
    val news: ArrayList<NewsResponseModel>
)
