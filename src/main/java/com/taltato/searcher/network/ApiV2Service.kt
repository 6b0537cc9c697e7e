/*
 * Retrofit interface for location autosuggest and the config version fetch, with each call wrapped
 * in a sandwich ApiResponse.
 */
package com.taltato.searcher.network

import com.taltato.searcher.config.service.model.response.ConfigResponseModel
import com.taltato.searcher.features.autosuggest.service.model.SuggestResponse
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface ApiV2Service {

    /**
     * keyword is inserted verbatim (encoded = true), so the caller escapes it. Each location id
     * becomes its own locationIds[] entry.
     */
    @GET("users//autosuggest")
    suspend fun autoSuggest(
        @Query("keyword", encoded = true) keyword: String,
        @Query("locationIds[]") ids: Collection<String>
    ): ApiResponse<SuggestResponse>

    /**
     * The fixed query pairs written into the path are kept, and Retrofit appends keyword and
     * locationIds[] after them. This narrows results to the district and city categories and
     * excludes the fixed id.
     */
    @GET("users//autosuggest?excludeIds[]=11&categories[]=district&categories[]=city")
    suspend fun autoSuggestCity(
        @Query("keyword", encoded = true) keyword: String,
        @Query("locationIds[]") ids: Collection<String>
    ): ApiResponse<SuggestResponse>

    @GET("config")
    suspend fun fetchConfigVersions(): ApiResponse<ConfigResponseModel>
}
