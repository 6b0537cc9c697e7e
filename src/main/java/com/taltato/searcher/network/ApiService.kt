/*
 * Declares the main Retrofit REST surface as suspend functions, each returning a sandwich
 * ApiResponse so callers branch on success or failure rather than catching HTTP errors. Paths are
 * relative and resolve against the Retrofit instance's base URL. Several endpoints share one URL
 * and differ only by HTTP verb, query parameters or body, so the method chosen, not the path,
 * decides the server action. Paged lists use either page alone or page plus ipp.
 */
package com.taltato.searcher.network

import com.taltato.searcher.data.adData.AdModel
import com.taltato.searcher.data.userData.service.model.UserResponse
import com.taltato.searcher.features.adDetail.response.AdDetailResponse
import com.taltato.searcher.features.adObserverAdList.AdListResponse
import com.taltato.searcher.features.adObservers.data.AdObserver
import com.taltato.searcher.features.adObservers.network.NotificationSubscriptionRequest
import com.taltato.searcher.features.adReport.service.model.request.AdReportsRequest
import com.taltato.searcher.features.adReport.service.model.response.AdReportsResponse
import com.taltato.searcher.features.adSaved.service.model.request.CommentRequest
import com.taltato.searcher.features.adSaved.service.model.response.AdPagingListResponse
import com.taltato.searcher.features.adSaved.service.model.response.ShareSavedResponse
import com.taltato.searcher.features.chat.service.dto.requestmodel.ThreadStatusRequestModel
import com.taltato.searcher.features.feedback.service.model.FeedbackRequest
import com.taltato.searcher.features.filter.response.UrlProcessorResponse
import com.taltato.searcher.features.homescreen.service.model.NewsBaseResponse
import com.taltato.searcher.features.notifications.NotificationResponse
import com.taltato.searcher.features.ownAds.ModifyOwnAdStatus
import com.taltato.searcher.features.partner.service.model.request.MessageRequest
import com.taltato.searcher.features.partner.service.model.response.PartnerListResponseModel
import com.taltato.searcher.features.partner.service.model.response.PartnerResponse
import com.taltato.searcher.features.partner.service.model.response.PartnerReviewResponseModel
import com.taltato.searcher.features.search.SearchListResponse
import com.taltato.searcher.features.search.request.SubscribeAdObserverRequest
import com.taltato.searcher.features.search.response.CheckAdObsSubscriptionResponse
import com.taltato.searcher.features.share.SaveAllAdsRequestModel
import com.taltato.searcher.features.similarAds.RecommendationEvent
import com.taltato.searcher.features.similarAds.SimilarAdsResponse
import com.taltato.searcher.network.response.BaseMoneyCheckResponse
import com.taltato.searcher.network.response.BaseResponse
import com.taltato.searcher.network.response.PagingListResponse
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {

    @GET("users//adReportForm/{adId}")
    suspend fun adReports(@Path("adId") id: Long): ApiResponse<AdReportsResponse>

    /**
     * This uses the same PUT path as saveAdAsFavorite. This variant carries a CommentRequest body
     * and the other carries none, so the body is all that separates attaching a comment from a
     * plain save.
     */
    @PUT("users//ads/saved/{adId}")
    suspend fun addCommentToAd(
        @Path("adId") id: Long,
        @Body request: CommentRequest
    ): ApiResponse<BaseResponse>

    /**
     * PUT on this path updates an observer's notification settings, while DELETE on the same path
     * (inactivateAdObserver) deactivates it.
     */
    @PUT("users//adObservers/{adId}")
    suspend fun changeAdObserver(
        @Path("adId") id: Long,
        @Body request: NotificationSubscriptionRequest
    ): ApiResponse<BaseResponse>

    /**
     * encoded = true makes Retrofit insert the url value verbatim, so the caller must already
     * percent-encode it. An unescaped & or # would split the query or cut it short.
     */
    @GET("adObservers/check")
    suspend fun checkAdObsSubscription(
        @Query(value = "url", encoded = true) search: String
    ): ApiResponse<CheckAdObsSubscriptionResponse>

    /**
     * The DELETE counterpart of saveAdAsFavorite, on the identical path.
     */
    @DELETE("users//ads/saved/{adId}")
    suspend fun deleteSavedAd(@Path("adId") id: Long): ApiResponse<BaseResponse>

    @POST("users//feedback")
    suspend fun feedbackMessage(@Body request: FeedbackRequest): ApiResponse<BaseResponse>

    @GET("knowledgebase")
    suspend fun fetchNews(): ApiResponse<NewsBaseResponse>

    @GET("users//adRecommendation")
    suspend fun fetchOfferedAds(): ApiResponse<SimilarAdsResponse>

    @GET("users//ads/{adId}")
    suspend fun getAd(@Path("adId") adId: Long): ApiResponse<AdDetailResponse>

    /**
     * Property figures travel as strings and isSaved as an Int flag, e.g.
     * realEstatePrice=45000000&isSaved=1. All seven parameters are non-null, so every one is
     * always sent.
     */
    @GET("users//loanOptions/v3")
    suspend fun getLoanOptions(
        @Query("realEstateId") adId: Long,
        @Query("realEstatePrice") realEstatePrice: String,
        @Query("realEstateStatus") realEstateStatus: String,
        @Query("realEstateSqm") realEstateSqm: String,
        @Query("realEstateType") realEstateType: String,
        @Query("realEstateLocation") realEstateLocation: String,
        @Query("isSaved") isSaved: Int
    ): ApiResponse<BaseMoneyCheckResponse>

    /**
     * Paired with unHideAd, which issues DELETE on this same path to reverse the hide.
     */
    @PUT("users//ads/hidden/{adId}")
    suspend fun hideAd(@Path("adId") id: Long): ApiResponse<BaseResponse>

    @DELETE("users//adObservers/{adId}")
    suspend fun inactivateAdObserver(@Path("adId") id: Long): ApiResponse<BaseResponse>

    /**
     * Paged by page and ipp (items per page). For example, page=2&ipp=20 asks for the second block
     * of twenty observers.
     */
    @GET("users//adObservers")
    suspend fun loadAdObservers(
        @Query("page") page: Int,
        @Query("ipp") itemPerPage: Int
    ): ApiResponse<PagingListResponse<AdObserver>>

    /**
     * Retrofit repeats the key for each array element, so ids [3, 7] become adIds[]=3&adIds[]=7.
     * An empty array sends no adIds[] parameter at all.
     */
    @GET("users//ads")
    suspend fun loadAds(@Query("adIds[]") adIds: LongArray): ApiResponse<AdListResponse>

    /**
     * Sends exactly the same request as loadAds, under a separate name.
     */
    @GET("users//ads")
    suspend fun loadAdsInAdObserver(@Query("adIds[]") adIds: LongArray): ApiResponse<AdListResponse>

    /**
     * Retrofit drops a query parameter whose value is null. Passing null for listingType or
     * propertyType therefore leaves that filter out of the URL entirely.
     */
    @GET("partners/{bpId}/assignments")
    suspend fun loadAssignments(
        @Path("bpId") bpId: Long,
        @Query("page") page: Int,
        @Query("ipp") itemPerPage: Int,
        @Query("listingType") listingType: Int?,
        @Query("propertyType") propertyType: Int?
    ): ApiResponse<PagingListResponse<AdModel>>

    /**
     * Pages by page number only, with no ipp sent, as do the hidden, notification, own-ads and
     * search lists.
     */
    @GET("users//clusterAds/{adId}")
    suspend fun loadClusterAds(
        @Path("adId") adId: Long,
        @Query("page") page: Int
    ): ApiResponse<SearchListResponse>

    @GET("users//ads/hidden")
    suspend fun loadHiddenAds(@Query("page") page: Int): ApiResponse<SearchListResponse>

    @GET("users//pushNotifications")
    suspend fun loadNotifications(@Query("page") page: Int): ApiResponse<NotificationResponse>

    @GET("users//ownAds")
    suspend fun loadOwnAds(@Query("page") page: Int): ApiResponse<SearchListResponse>

    @GET("partners/{bpId}")
    suspend fun loadPartner(@Path("bpId") bpId: Long): ApiResponse<PartnerResponse>

    /**
     * Every filter here is nullable and is omitted when null. A non-null locationIds collection
     * expands to one locationIds[] entry per element, so an empty collection adds none.
     */
    @GET("partners")
    suspend fun loadPartners(
        @Query("page") page: Int,
        @Query("ipp") itemPerPage: Int,
        @Query("locationIds[]") ids: Collection<String>?,
        @Query("name") name: String?,
        @Query("commissionMax") commissionMax: String?,
        @Query("sort") sortBy: String?,
        @Query("order") orderBy: String?,
        @Query("status") status: String?
    ): ApiResponse<PagingListResponse<PartnerListResponseModel>>

    @GET("partners/{bpId}/reviews")
    suspend fun loadReviews(
        @Path("bpId") bpId: Long,
        @Query("page") page: Int,
        @Query("ipp") itemPerPage: Int
    ): ApiResponse<PagingListResponse<PartnerReviewResponseModel>>

    /**
     * Three methods hit this same GET path. This one sends only page and parses
     * AdPagingListResponse. loadSavedAdsNew adds ipp and parses a PagingListResponse of AdModel,
     * and loadShareableAds adds ipp plus a status filter.
     */
    @GET("users//ads/saved")
    suspend fun loadSavedAds(@Query("page") page: Int): ApiResponse<AdPagingListResponse>

    @GET("users//ads/saved")
    suspend fun loadSavedAdsNew(
        @Query("page") page: Int,
        @Query("ipp") itemPerPage: Int
    ): ApiResponse<PagingListResponse<AdModel>>

    /**
     * status is a single String, so exactly one status[] value is sent per request.
     */
    @GET("users//ads/saved")
    suspend fun loadShareableAds(
        @Query("page") page: Int,
        @Query("ipp") itemPerPage: Int,
        @Query("status[]") status: String
    ): ApiResponse<AdPagingListResponse>

    @GET("users//adRecommendation/{adId}")
    suspend fun loadSimilarAds(@Path("adId") adId: Long): ApiResponse<SimilarAdsResponse>

    @PUT("users//ads/{adId}/status")
    suspend fun modifyStatus(
        @Path("adId") id: Long,
        @Body data: ModifyOwnAdStatus
    ): ApiResponse<BaseResponse>

    @PUT("users//ads/saved/{adId}")
    suspend fun saveAdAsFavorite(@Path("adId") id: Long): ApiResponse<BaseResponse>

    /**
     * The trailing slash after saved makes this path differ from the per-ad saved paths. The whole
     * selection travels in the SaveAllAdsRequestModel body instead of the path.
     */
    @PUT("users//ads/saved/")
    suspend fun saveAllAds(@Body saveAllAdsRequestModel: SaveAllAdsRequestModel): ApiResponse<BaseResponse>

    /**
     * Without encoded = true, Retrofit percent-encodes the path value, including / and %. A url
     * such as a/b therefore becomes the single segment a%2Fb rather than two segments.
     */
    @GET("users//adsCount/{url}")
    suspend fun searchCount(@Path("url") url: String): ApiResponse<PagingListResponse<Any>>

    /**
     * encoded = true inserts query unchanged, so any slashes in it stay real path separators. The
     * caller must escape everything else itself.
     */
    @GET("users//ads/search/{searchQuery}")
    suspend fun searchInAds(
        @Path(value = "searchQuery", encoded = true) query: String,
        @Query("page") page: Int
    ): ApiResponse<SearchListResponse>

    @PUT("users//ads/seen/{adId}")
    suspend fun seenAd(@Path("adId") id: Long): ApiResponse<BaseResponse>

    @PUT("users//pushNotifications/{notId}")
    suspend fun seenNotifications(@Path("notId") id: Long): ApiResponse<BaseResponse>

    @POST("users//partnerContactMessage")
    suspend fun sendMessageForPartner(@Body messageRequest: MessageRequest?): ApiResponse<BaseResponse>

    @POST("users//adRecommendation/event")
    suspend fun sendRecommendationEvent(@Body event: RecommendationEvent): ApiResponse<BaseResponse>

    @POST("users//adReports")
    suspend fun sendReports(@Body request: AdReportsRequest): ApiResponse<BaseResponse>

    @GET("users//ads/saved/share")
    suspend fun shareSavedList(): ApiResponse<ShareSavedResponse>

    @POST("users//adObservers")
    suspend fun subscribeAdObserver(@Body request: SubscribeAdObserverRequest): ApiResponse<BaseResponse>

    @DELETE("users//ads/hidden/{adId}")
    suspend fun unHideAd(@Path("adId") id: Long): ApiResponse<BaseResponse>

    /**
     * Retrofit binds parameters by annotation, not position, so placing the body before the path
     * id is harmless. The reply is parsed as UserResponse.
     */
    @PUT("users//threads/{threadId}")
    suspend fun updateThreadState(
        @Body threadStatusRequestModel: ThreadStatusRequestModel,
        @Path("threadId") threadId: Int
    ): ApiResponse<UserResponse>

    /**
     * As in searchCount, the url is percent-encoded into one path segment, so its slashes do not
     * add levels to the path.
     */
    @GET("users//process/{url}")
    suspend fun urlProcess(@Path("url") url: String): ApiResponse<UrlProcessorResponse>
}
