package com.taltato.searcher.app

import com.taltato.searcher.config.domain.LoadSearchConfigUseCase
import com.taltato.searcher.config.domain.LoadSearcherLocationsUseCase
import com.taltato.searcher.data.adData.domain.AdUseCases
import com.taltato.searcher.data.userData.domain.DeleteUserUseCase
import com.taltato.searcher.data.userData.domain.FetchUserUseCase
import com.taltato.searcher.data.userData.domain.UpdateUserDataUseCase
import com.taltato.searcher.features.adObserverAdList.domain.FetchAdsInAdObserverUseCase
import com.taltato.searcher.features.adObservers.domain.ChangeAdObserverUseCase
import com.taltato.searcher.features.adObservers.domain.CheckAdObserverSubscriptionUseCase
import com.taltato.searcher.features.adObservers.domain.FetchAdObserversUseCase
import com.taltato.searcher.features.adObservers.domain.SubscribeAdObserverUseCase
import com.taltato.searcher.features.adReport.domain.FetchAdReportFormUseCase
import com.taltato.searcher.features.adReport.domain.SendAdReportUseCase
import com.taltato.searcher.features.adSaved.domain.FetchSavedAdsUseCase
import com.taltato.searcher.features.adSaved.domain.FetchShareContentUseCase
import com.taltato.searcher.features.adSaved.domain.FetchShareableAdsUseCase
import com.taltato.searcher.features.adverticum.domain.GetAdvertUseCase
import com.taltato.searcher.features.adverticum.domain.GetAdverticumIdUseCase
import com.taltato.searcher.features.authentication.domain.SendPushUseCase
import com.taltato.searcher.features.autosuggest.domain.FetchAutoSuggestsUseCase
import com.taltato.searcher.features.chat.domain.ClearStreamsUseCase
import com.taltato.searcher.features.chat.domain.ConnectionUseCase
import com.taltato.searcher.features.chat.domain.ErrorOccurredUseCase
import com.taltato.searcher.features.chat.domain.FetchChatRoomStateUseCase
import com.taltato.searcher.features.chat.domain.FetchChatRoomUseCase
import com.taltato.searcher.features.chat.domain.FetchChatRoomsUseCase
import com.taltato.searcher.features.chat.domain.FetchHiddenChatRoomsUseCase
import com.taltato.searcher.features.chat.domain.FetchMessageHistoryUseCase
import com.taltato.searcher.features.chat.domain.HideDiscussionUseCase
import com.taltato.searcher.features.chat.domain.MarkChatRoomReadUseCase
import com.taltato.searcher.features.chat.domain.MarkDiscussionAsImportantUseCase
import com.taltato.searcher.features.chat.domain.MarkDiscussionAsSpamUseCase
import com.taltato.searcher.features.chat.domain.MarkThreadAsNormalUseCase
import com.taltato.searcher.features.chat.domain.MessageDeliveredUseCase
import com.taltato.searcher.features.chat.domain.MessageReceivedUseCase
import com.taltato.searcher.features.chat.domain.ParticipantTypingUseCase
import com.taltato.searcher.features.chat.domain.ReconvertDiscussionUseCase
import com.taltato.searcher.features.chat.domain.RemoveDiscussionUseCase
import com.taltato.searcher.features.chat.domain.RequestChatRoomUseCase
import com.taltato.searcher.features.chat.domain.RequestChatRoomsUseCase
import com.taltato.searcher.features.chat.domain.RequestCreateChatRoomUseCase
import com.taltato.searcher.features.chat.domain.RequestHiddenChatRoomsUseCase
import com.taltato.searcher.features.chat.domain.RequestMessageHistoryUseCase
import com.taltato.searcher.features.chat.domain.SendMessageUseCase
import com.taltato.searcher.features.chat.domain.SetPhonePublicSettingsUseCase
import com.taltato.searcher.features.chat.domain.TypingUseCase
import com.taltato.searcher.features.feedback.domain.SendFeedbackUseCase
import com.taltato.searcher.features.filter.domain.UrlProcessUseCase
import com.taltato.searcher.features.homescreen.domain.LoadNewsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadOfferedAdsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSavedAdsUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSavedSearchesUseCase
import com.taltato.searcher.features.homescreen.domain.LoadSearchHistoryUseCase
import com.taltato.searcher.features.homescreen.domain.RemoveSearchHistoryUseCase
import com.taltato.searcher.features.moneycheck.domain.LoadCurrentStateUseCase
import com.taltato.searcher.features.notifications.domain.FetchNotificationsUseCase
import com.taltato.searcher.features.notifications.domain.SetNotificationSeenUseCase
import com.taltato.searcher.features.ownAds.domain.OwnAdsUseCases
import com.taltato.searcher.features.partner.domain.FetchAssignmentsUseCase
import com.taltato.searcher.features.partner.domain.FetchPartnerDetailUseCase
import com.taltato.searcher.features.partner.domain.FetchPartnerListUseCase
import com.taltato.searcher.features.partner.domain.FetchPartnerReviewsUseCase
import com.taltato.searcher.features.partner.domain.SendMessageForPartnerUseCase
import com.taltato.searcher.features.search.domain.SearchInAdsUseCase
import com.taltato.searcher.features.clusterList.domain.FetchClusterListUseCase
import com.taltato.searcher.features.similarAds.SendRecommendationEventUseCase
import org.koin.core.module.Module

/**
 * Koin definitions for the use-case layer, kept as a Module receiver lambda rather than a built
 * Module so it can be passed as the declaration of a module(...) call or invoked inside another
 * module block. Each entry uses single, so Koin creates one instance per started Koin application,
 * lazily on first resolution, and every caller then gets that same instance; any state an instance
 * holds is therefore shared by all callers and kept until the application is stopped. The explicit
 * type argument is the key the instance is registered under, so callers must ask for that exact
 * type (for example get<SendMessageUseCase>()) and cannot resolve it by the type the factory call
 * returns. The factory calls run inside Koin's definition scope, so any dependencies they look up
 * are resolved when the use case is first requested, not when this block runs. Because creation is
 * lazy, the order of entries here does not decide the order in which instances are built.
 */
internal val UseCaseModuleDefinition: Module.() -> Unit = {
    single<FetchChatRoomsUseCase> { FetchChatRoomsProvider(this, it) }
    single<RequestChatRoomsUseCase> { RequestChatRoomsUseCaseFactory(this, it) }
    single<RequestCreateChatRoomUseCase> { RequestCreateChatRoomUseCaseFactory(this, it) }
    single<ErrorOccurredUseCase> { ErrorOccurredUseCaseFactory(this, it) }
    single<RequestMessageHistoryUseCase> { RequestMessageHistoryUseCase(get()) }
    single<SendMessageUseCase> { SendMessageUseCaseFactory(this, it) }
    single<MessageReceivedUseCase> { MessageReceivedUseCaseFactory(this, it) }
    single<MessageDeliveredUseCase> { MessageDeliveredUseCaseFactory(this, it) }
    single<RequestChatRoomUseCase> { RequestChatRoomUseCaseFactory(this, it) }
    single<FetchChatRoomStateUseCase> { FetchChatRoomStateProvider(this, it) }
    single<MarkChatRoomReadUseCase> { MarkChatRoomReadProvider(this, it) }
    single<RemoveDiscussionUseCase> { RemoveDiscussionUseCaseFactory(this, it) }
    single<LoadSavedAdsUseCase> { LoadSavedAdsUseCaseFactory(this, it) }
    single<LoadSearchHistoryUseCase> { LoadSearchHistoryUseCaseFactory(this, it) }
    single<LoadSearcherLocationsUseCase> { LoadSearcherLocationsUseCaseFactory(this, it) }
    single<SetPhonePublicSettingsUseCase> { SetPhonePublicSettingsUseCaseFactory(this, it) }
    single<ParticipantTypingUseCase> { ParticipantTypingUseCaseFactory(this, it) }
    single<MarkThreadAsNormalUseCase> { MarkThreadAsNormalUseCaseFactory(this, it) }
    single<FetchChatRoomUseCase> { FetchChatRoomUseCaseFactory(this, it) }
    single<MarkDiscussionAsSpamUseCase> { MarkDiscussionAsSpamUseCaseFactory(this, it) }
    single<ReconvertDiscussionUseCase> { ReconvertDiscussionUseCaseFactory(this, it) }
    single<ClearStreamsUseCase> { ClearStreamsUseCaseFactory(this, it) }
    single<LoadSavedSearchesUseCase> { LoadSavedSearchesUseCaseFactory(this, it) }
    single<RemoveSearchHistoryUseCase> { RemoveSearchHistoryUseCaseFactory(this, it) }
    single<ConnectionUseCase> { ConnectionUseCaseFactory(this, it) }
    single<LoadOfferedAdsUseCase> { LoadOfferedAdsUseCaseFactory(this, it) }
    single<LoadCurrentStateUseCase> { LoadCurrentStateUseCaseFactory(this, it) }
    single<FetchMessageHistoryUseCase> { FetchMessageHistoryUseCaseFactory(this, it) }
    single<FetchHiddenChatRoomsUseCase> { FetchHiddenChatRoomsUseCaseFactory(this, it) }
    single<RequestHiddenChatRoomsUseCase> { RequestHiddenChatRoomsUseCaseFactory(this, it) }
    single<HideDiscussionUseCase> { HideDiscussionUseCaseFactory(this, it) }
    single<MarkDiscussionAsImportantUseCase> { MarkDiscussionAsImportantUseCaseFactory(this, it) }
    single<TypingUseCase> { TypingUseCaseFactory(this, it) }
    single<FetchAutoSuggestsUseCase> { FetchAutoSuggestsUseCaseFactory(this, it) }
    single<FetchShareContentUseCase> { FetchShareContentUseCaseFactory(this, it) }
    single<FetchAdReportFormUseCase> { FetchAdReportFormUseCaseFactory(this, it) }
    single<SendAdReportUseCase> { SendAdReportUseCaseFactory(this, it) }
    single<SendFeedbackUseCase> { SendFeedbackUseCaseFactory(this, it) }
    single<UpdateUserDataUseCase> { UpdateUserDataUseCaseFactory(this, it) }
    single<DeleteUserUseCase> { DeleteUserUseCaseFactory(this, it) }
    single<FetchUserUseCase> { FetchUserUseCaseFactory(this, it) }
    single<SendPushUseCase> { SendPushUseCaseFactory(this, it) }
    single<UrlProcessUseCase> { UrlProcessUseCase(get()) }
    single<LoadNewsUseCase> { LoadNewsUseCase(get()) }
    single<GetAdverticumIdUseCase> { GetAdverticumIdUseCase(get()) }
    single<GetAdvertUseCase> { GetAdvertUseCase(get()) }
    single<FetchSavedAdsUseCase> { FetchSavedAdsUseCase(get()) }
    single<SearchInAdsUseCase> { SearchInAdsUseCase(get()) }
    single<FetchClusterListUseCase> { FetchClusterListUseCase(get()) }
    single<FetchAdsInAdObserverUseCase> { FetchAdsInAdObserverUseCase(get()) }
    single<FetchAdObserversUseCase> { FetchAdObserversUseCase(get()) }
    single<FetchNotificationsUseCase> { FetchNotificationsUseCase(get()) }
    single<SetNotificationSeenUseCase> { SetNotificationSeenUseCase(get()) }
    single<ChangeAdObserverUseCase> { ChangeAdObserverUseCase(get()) }
    single<CheckAdObserverSubscriptionUseCase> { CheckAdObserverSubscriptionUseCase(get()) }
    single<SubscribeAdObserverUseCase> { SubscribeAdObserverUseCase(get()) }
    single<AdUseCases> { AdUseCases(get()) }
    single<OwnAdsUseCases> { OwnAdsUseCases(get()) }
    single<FetchShareableAdsUseCase> { FetchShareableAdsUseCaseFactory(this, it) }
    single<FetchPartnerListUseCase> { FetchPartnerListUseCaseFactory(this, it) }
    single<FetchPartnerDetailUseCase> { FetchPartnerDetailUseCaseFactory(this, it) }
    single<FetchAssignmentsUseCase> { FetchAssignmentsUseCaseFactory(this, it) }
    single<FetchPartnerReviewsUseCase> { FetchPartnerReviewsUseCaseFactory(this, it) }
    single<SendMessageForPartnerUseCase> { SendMessageForPartnerUseCaseFactory(this, it) }
    single<LoadSearchConfigUseCase> { LoadSearchConfigUseCaseFactory(this, it) }
    single<SendRecommendationEventUseCase> { SendRecommendationEventUseCaseFactory(this, it) }
}
