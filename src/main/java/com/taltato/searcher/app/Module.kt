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

/**
 * Every definition here is a Koin single, so each data source is created once per Koin container
 * and shared by every consumer. Any state a data source keeps therefore lasts for the container's
 * lifetime and is seen by all callers. Instances are built lazily on first resolution, not when
 * the module loads.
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
