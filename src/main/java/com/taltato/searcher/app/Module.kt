/*
 * Assembles the app's Koin dependency graph as three layers of singleton bindings: data sources,
 * repositories and use cases. Each layer is a module declaration, which is a lambda with a Module
 * receiver, and the module() calls at the end run it to build a Module value. Those Modules
 * register nothing until they are loaded into a Koin application, and only then can any get() find
 * their bindings. Most bindings pass the resolving Scope and the caller's ParametersHolder to a
 * separate builder function. A few construct the class directly and let get() infer each
 * constructor argument's type. Every binding here is a single, so the first resolution of a type
 * fixes the instance that all later lookups receive.
 */
package com.taltato.searcher.app

import com.taltato.searcher.config.service.datasource.ConfigLocalDataSource
import com.taltato.searcher.config.service.datasource.ConfigRemoteDataSource
import com.taltato.searcher.data.adData.service.datasource.AdDataSource
import com.taltato.searcher.data.userData.service.datasource.UserDataSource
import com.taltato.searcher.features.adObserverAdList.service.datasource.AdObserverAdListDataSource
import com.taltato.searcher.features.adObservers.service.datasource.AdObserverDataSource
import com.taltato.searcher.features.adReport.service.datasource.AdReportDataSource
import com.taltato.searcher.features.adSaved.service.datasource.SavedAdsDataSource
import com.taltato.searcher.features.adverticum.service.datasource.AdverticumDataSource
import com.taltato.searcher.features.authentication.service.datasource.AuthDataSource
import com.taltato.searcher.features.autosuggest.service.datasource.AutoSuggestDataSource
import com.taltato.searcher.features.chat.service.datasource.ThreadDataSource
import com.taltato.searcher.features.chat.service.eventservice.EventDataSource
import com.taltato.searcher.features.clusterList.service.datasource.ClusterListDataSource
import com.taltato.searcher.features.feedback.service.datasource.FeedbackDataSource
import com.taltato.searcher.features.filter.dataSource.FilterDataSource
import com.taltato.searcher.features.filter.dataSource.FilterLocalDataSource
import com.taltato.searcher.features.homescreen.service.datasource.HomeDataSource
import com.taltato.searcher.features.moneycheck.service.datasource.MoneyCheckDataSource
import com.taltato.searcher.features.notifications.service.datasource.NotificationsDataSource
import com.taltato.searcher.features.ownAds.service.datasource.OwnAdsDataSource
import com.taltato.searcher.features.partner.service.datasource.PartnerDataSource
import com.taltato.searcher.features.search.service.datasource.SearchDataSource
import com.taltato.searcher.features.searchHistory.dao.SearchHistoryDao
import com.taltato.searcher.features.searchHistory.data.SearchHistoryLocalDataSource
import com.taltato.searcher.network.ApiV2Service
import com.taltato.searcher.features.similarAds.RecommendationDataSource
import org.koin.dsl.ModuleDeclaration
import com.taltato.searcher.config.service.repository.ConfigRepository
import com.taltato.searcher.data.adData.service.repository.AdRepository
import com.taltato.searcher.data.userData.service.repository.UserRepository
import com.taltato.searcher.features.adObserverAdList.service.repository.AdObserverAdListRepository
import com.taltato.searcher.features.adObservers.service.repository.AdObserverRepository
import com.taltato.searcher.features.adReport.service.repository.AdReportRepository
import com.taltato.searcher.features.adSaved.service.repository.SavedAdsRepository
import com.taltato.searcher.features.adverticum.service.repository.AdverticumRepository
import com.taltato.searcher.features.authentication.service.repository.AuthRepository
import com.taltato.searcher.features.autosuggest.service.repository.AutoSuggestRepository
import com.taltato.searcher.features.chat.service.repository.ChatRepositoryImpl
import com.taltato.searcher.features.chat.service.repository.ThreadRepository
import com.taltato.searcher.features.clusterList.service.repository.ClusterListRepository
import com.taltato.searcher.features.feedback.service.repository.FeedbackRepository
import com.taltato.searcher.features.filter.dataSource.FilterRepository
import com.taltato.searcher.features.homescreen.service.repository.HomeRepository
import com.taltato.searcher.features.moneycheck.service.repository.MoneyCheckRepository
import com.taltato.searcher.features.notifications.service.repository.NotificationsRepository
import com.taltato.searcher.features.ownAds.service.repository.OwnAdsRepository
import com.taltato.searcher.features.partner.service.repository.PartnerRepository
import com.taltato.searcher.features.search.service.repository.SearchRepository
import com.taltato.searcher.features.searchHistory.data.SearchHistoryRepository
import com.taltato.searcher.features.similarAds.RecommendationRepository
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
import org.koin.dsl.module

/**
 * Holds the data source bindings, and none of these single calls runs until module() invokes the
 * lambda. Inside each definition, this is the Koin Scope doing the lookup and it is the
 * ParametersHolder that the requester passed to get(); the builder functions receive both. Because
 * these are singles, parameters reach a builder only on the first lookup. For example, if the
 * first get<AdDataSource>() passes parametersOf(x) and a later one passes parametersOf(y),
 * AdDataSourceFactory is called once, with x, and both callers get the same object. The two
 * definitions without a type argument are keyed by the lambda's return type,
 * SearchHistoryLocalDataSource and AutoSuggestDataSource.
 */
val DataSourceModuleDefinition: ModuleDeclaration = {
    // Each binding is keyed by the concrete class named in the type argument, so callers must ask
    // for that exact type. Definitions resolve on first request, so the order of these lines does
    // not matter.
    single<EventDataSource> { EventDataSourceDefinition(this, it) }
    single<UserDataSource> { UserDataSourceFactory(this, it) }
    single<MoneyCheckDataSource> { MoneyCheckDataSourceFactory(this, it) }
    single<ThreadDataSource> { ThreadDataSourceFactory(this, it) }
    single<HomeDataSource> { HomeDataSourceFactory(this, it) }
    single<ConfigRemoteDataSource> { ConfigRemoteDataSourceFactory(this, it) }
    single<ConfigLocalDataSource> { ConfigLocalDataSourceFactory(this, it) }
    // These two need SearchHistoryDao and ApiV2Service from other modules, which must be loaded too
    // or the lookup fails.
    single { SearchHistoryLocalDataSource(get<SearchHistoryDao>()) }
    single { AutoSuggestDataSource(get<ApiV2Service>()) }
    single<SavedAdsDataSource> { SavedAdsDataSourceDefinition(this, it) }
    single<AdReportDataSource> { AdReportDataSourceDefinition(this, it) }
    single<FeedbackDataSource> { FeedbackDataSourceDefinition(this, it) }
    single<AuthDataSource> { AuthDataSourceDefinition(this, it) }
    single<FilterDataSource> { FilterDataSourceDefinition(this, it) }
    single<FilterLocalDataSource> { FilterLocalDataSourceFactory(this, it) }
    single<AdverticumDataSource> { AdverticumDataSourceFactory(this, it) }
    single<SearchDataSource> { SearchDataSourceFactory(this, it) }
    single<ClusterListDataSource> { ClusterListDataSourceFactory(this, it) }
    single<AdObserverAdListDataSource> { AdObserverAdListDataSourceFactory(this, it) }
    single<AdObserverDataSource> { AdObserverDataSourceFactory(this, it) }
    single<NotificationsDataSource> { NotificationsDataSourceFactory(this, it) }
    single<AdDataSource> { AdDataSourceFactory(this, it) }
    single<OwnAdsDataSource> { OwnAdsDataSourceFactory(this, it) }
    single<PartnerDataSource> { PartnerDataSourceFactory(this, it) }
    single<RecommendationDataSource> { RecommendationDataSourceFactory(this, it) }
}

/**
 * Binds the repository layer in the same builder style, one single per type. Whatever a builder
 * resolves through the scope it is given must be registered in some loaded module. Otherwise the
 * failure surfaces when that repository is first requested, not when the modules are loaded.
 * ChatRepositoryImpl is bound under the implementation class itself, and a lookup matches on that
 * exact key. So a request for any other type it might implement will not reach this definition
 * unless a binding for that type is added.
 */
val RepositoryModuleDefinition: ModuleDeclaration = {
    single<FilterRepository> { FilterRepositoryDefinition(this, it) }
    single<SearchHistoryRepository> { SearchHistoryRepositoryDefinition(this, it) }
    single<ChatRepositoryImpl> { ChatRepositoryImplDefinition(this, it) }
    single<UserRepository> { UserRepositoryDefinition(this, it) }
    single<MoneyCheckRepository> { MoneyCheckRepositoryDefinition(this, it) }
    single<ThreadRepository> { ThreadRepositoryDefinition(this, it) }
    single<HomeRepository> { HomeRepositoryDefinition(this, it) }
    single<ConfigRepository> { ConfigRepositoryDefinition(this, it) }
    single<AutoSuggestRepository> { AutoSuggestRepositoryDefinition(this, it) }
    single<SavedAdsRepository> { SavedAdsRepositoryDefinition(this, it) }
    single<AdReportRepository> { AdReportRepositoryDefinition(this, it) }
    single<FeedbackRepository> { FeedbackRepositoryDefinition(this, it) }
    single<AuthRepository> { AuthRepositoryDefinition(this, it) }
    single<AdverticumRepository> { AdverticumRepositoryDefinition(this, it) }
    single<SearchRepository> { SearchRepositoryDefinition(this, it) }
    single<ClusterListRepository> { ClusterListRepositoryDefinition(this, it) }
    single<AdObserverAdListRepository> { AdObserverAdListRepositoryDefinition(this, it) }
    single<AdObserverRepository> { AdObserverRepositoryDefinition(this, it) }
    single<NotificationsRepository> { NotificationsRepositoryDefinition(this, it) }
    single<AdRepository> { AdRepositoryDefinition(this, it) }
    single<OwnAdsRepository> { OwnAdsRepositoryDefinition(this, it) }
    single<PartnerRepository> { PartnerRepositoryDefinition(this, it) }
    single<RecommendationRepository> { RecommendationRepositoryDefinition(this, it) }
}

/**
 * Binds the use cases. It is written with the expanded type Module.() -> Unit, which is the same
 * type that ModuleDeclaration aliases, so module() accepts it like the other declarations. Being
 * internal, it is visible only inside this Kotlin module. Definitions written as
 * SomeUseCase(get()) rely on Kotlin inferring get()'s type argument from the constructor's
 * parameter, so the key looked up follows that parameter's declared type. Changing the
 * constructor's parameter type changes the lookup with no edit here. Those direct definitions
 * never read it, so any parameters a caller passes for them are ignored.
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

/**
 * Each of these top-level vals runs its declaration once, when the file's properties are first
 * initialised, and then keeps the resulting Module object. They call module() with its default
 * flags, so their singles are created lazily on first get rather than eagerly at startup.
 */
val trackingModule = module(moduleDeclaration = TrackingModuleDefinition)
val viewModelModule = module(moduleDeclaration = ViewModelModuleDefinition)
/**
 * The data source, repository and use case modules depend on each other only through lookups made
 * when an instance is first created. They can therefore be loaded in any order, provided every
 * type a definition resolves is in some loaded module at that moment.
 */
val dataSourceModule = module(moduleDeclaration = DataSourceModuleDefinition)
/**
 * If another loaded module also declares one of these repository types, Koin's override setting
 * decides the outcome: either the later-loaded definition replaces this one or loading throws.
 * Each type should therefore stay declared in one place.
 */
val repositoryModule = module(moduleDeclaration = RepositoryModuleDefinition)
/**
 * The declaration is internal but this val is public, so other Kotlin modules can load the use
 * case bindings without being able to reach or reuse UseCaseModuleDefinition itself.
 */
val useCaseModule = module(moduleDeclaration = UseCaseModuleDefinition)
val managerModule = module(moduleDeclaration = ManagerModuleDefinition)
val databaseModule = module(moduleDeclaration = DatabaseModuleDefinition)
val processorModule = module(moduleDeclaration = ProcessorModuleDefinition)
val apiModule = module(moduleDeclaration = ApiModuleDefinition)
val retrofitModule = module(moduleDeclaration = RetrofitModuleDefinition)
