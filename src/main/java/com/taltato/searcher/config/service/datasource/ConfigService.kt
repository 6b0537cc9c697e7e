/*
 * Retrofit interface that downloads configuration JSON files by name, relative to the base URL of
 * the Retrofit instance that builds it. All four methods share one path template and differ only
 * in the type the body is parsed into. Results come wrapped in ApiResponse.
 */
package com.taltato.searcher.config.service.datasource

import com.taltato.searcher.config.service.model.response.FilterTracking
import com.taltato.searcher.config.service.model.response.PopularSearch
import com.taltato.searcher.config.service.model.response.SearchConfig
import com.taltato.searcher.config.service.model.response.SearcherLocations
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.GET
import retrofit2.http.Path

interface ConfigService {

    /**
     * The whole file name fills the path, so the caller must pass the full name, including its
     * extension; Retrofit URL-encodes the value by default.
     */
    @GET("{whichConfig}")
    suspend fun getSearchConfig(
        @Path("whichConfig") configName: String
    ): ApiResponse<SearchConfig>

    @GET("{whichConfig}")
    suspend fun getFilterTrackingConfig(
        @Path("whichConfig") configName: String
    ): ApiResponse<FilterTracking>

    @GET("{whichConfig}")
    suspend fun getPopularSearchesConfig(
        @Path("whichConfig") configName: String
    ): ApiResponse<PopularSearch>

    @GET("{whichConfig}")
    suspend fun getSearcherLocationsConfig(
        @Path("whichConfig") configName: String
    ): ApiResponse<SearcherLocations>
}
