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
import org.koin.dsl.module

/**
 * Every repository is a Koin single: one shared instance per type for as long as this module stays
 * loaded. Each get() resolves the dependency type its create function expects. Registering the
 * same type twice would make Koin raise an error or override the first binding, depending on its
 * override setting.
 */
val repositoryModule = module {
    // `it` holds the parameters passed to the first get() of this type. A single is built once, so
    // parameters passed to later lookups are ignored and the first instance is returned.
    single<FilterRepository> { createFilterRepository(get(), it) }
    single<SearchHistoryRepository> { createSearchHistoryRepository(get(), it) }
    // Bound to the concrete class rather than an interface, so only lookups that ask for
    // ChatRepositoryImpl itself resolve this entry.
    single<ChatRepositoryImpl> { createChatRepositoryImpl(get(), it) }
    single<UserRepository> { createUserRepository(get(), it) }
    single<MoneyCheckRepository> { createMoneyCheckRepository(get(), it) }
    single<ThreadRepository> { createThreadRepository(get(), it) }
    single<HomeRepository> { createHomeRepository(get(), it) }
    single<ConfigRepository> { createConfigRepository(get(), it) }
    single<AutoSuggestRepository> { createAutoSuggestRepository(get(), it) }
    single<SavedAdsRepository> { createSavedAdsRepository(get(), it) }
    single<AdReportRepository> { createAdReportRepository(get(), it) }
    single<FeedbackRepository> { createFeedbackRepository(get(), it) }
    single<AuthRepository> { createAuthRepository(get(), it) }
    single<AdverticumRepository> { createAdverticumRepository(get(), it) }
    single<SearchRepository> { createSearchRepository(get(), it) }
    single<ClusterListRepository> { createClusterListRepository(get(), it) }
    single<AdObserverAdListRepository> { createAdObserverAdListRepository(get(), it) }
    single<AdObserverRepository> { createAdObserverRepository(get(), it) }
    single<NotificationsRepository> { createNotificationsRepository(get(), it) }
    single<AdRepository> { createAdRepository(get(), it) }
    single<OwnAdsRepository> { createOwnAdsRepository(get(), it) }
    single<PartnerRepository> { createPartnerRepository(get(), it) }
    single<RecommendationRepository> { createRecommendationRepository(get(), it) }
}
