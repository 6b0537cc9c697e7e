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
import com.taltato.searcher.features.searchHistory.data.SearchHistoryLocalDataSource
import com.taltato.searcher.features.similarAds.RecommendationDataSource
import org.koin.dsl.module

/**
 * Every definition here is a Koin single, so each data source is created once per Koin container
 * and shared by every consumer. Any state a data source keeps therefore lasts for the container's
 * lifetime and is seen by all callers. Instances are built lazily on first resolution, not when
 * the module loads.
 */
val dataSourceModule = module {
    // Each binding is keyed by the concrete class named in the type argument, so callers must ask
    // for that exact type. None of the constructors take dependencies from the graph, so the order
    // of these lines does not matter.
    single<EventDataSource> { EventDataSource() }
    single<UserDataSource> { UserDataSource() }
    single<MoneyCheckDataSource> { MoneyCheckDataSource() }
    single<ThreadDataSource> { ThreadDataSource() }
    single<HomeDataSource> { HomeDataSource() }
    single<ConfigRemoteDataSource> { ConfigRemoteDataSource() }
    single<ConfigLocalDataSource> { ConfigLocalDataSource() }
    single<SearchHistoryLocalDataSource> { SearchHistoryLocalDataSource() }
    single<AutoSuggestDataSource> { AutoSuggestDataSource() }
    single<SavedAdsDataSource> { SavedAdsDataSource() }
    single<AdReportDataSource> { AdReportDataSource() }
    single<FeedbackDataSource> { FeedbackDataSource() }
    single<AuthDataSource> { AuthDataSource() }
    single<FilterDataSource> { FilterDataSource() }
    single<FilterLocalDataSource> { FilterLocalDataSource() }
    single<AdverticumDataSource>{ AdverticumDataSource() }
    single<SearchDataSource> { SearchDataSource() }
    single<ClusterListDataSource> { ClusterListDataSource() }
    single<AdObserverAdListDataSource> { AdObserverAdListDataSource() }
    single<AdObserverDataSource> { AdObserverDataSource() }
    single<NotificationsDataSource> { NotificationsDataSource() }
    single<AdDataSource> { AdDataSource() }
    single<OwnAdsDataSource> { OwnAdsDataSource() }
    single<PartnerDataSource> { PartnerDataSource() }
    single<RecommendationDataSource> { RecommendationDataSource() }
}
