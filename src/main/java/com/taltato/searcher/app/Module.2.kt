package com.taltato.searcher.app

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
import org.koin.dsl.ModuleDeclaration

/**
 * Every repository is a Koin single: one shared instance per type for as long as this module stays
 * loaded. Each get() resolves the dependency type its create function expects. Registering the
 * same type twice would make Koin raise an error or override the first binding, depending on its
 * override setting.
 */
val RepositoryModuleDefinition: ModuleDeclaration = {
    // `it` holds the parameters passed to the first get() of this type. A single is built once, so
    // parameters passed to later lookups are ignored and the first instance is returned.
    single<FilterRepository> { FilterRepositoryDefinition(this, it) }
    single<SearchHistoryRepository> { SearchHistoryRepositoryDefinition(this, it) }
    // Bound to the concrete class rather than an interface, so only lookups that ask for
    // ChatRepositoryImpl itself resolve this entry.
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
