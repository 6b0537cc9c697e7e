/*
 * Declares the callback contracts a filter repository uses to hand back results: filter form
 * items, sort names and rules, one value-to-label domain or all domains keyed by filter id, and a
 * tracking dictionary. Each extends DataSourceCallback, which also carries onDataNotAvailable.
 */
package com.taltato.searcher.features.filter.dataSource

import com.taltato.searcher.base.dataSource.DataSourceCallback
import com.taltato.searcher.data.FilterItem

interface FilterRepositorySource {
    interface FilterCallback : DataSourceCallback {
        fun onGetFilter(filter: List<FilterItem>)
    }

    interface SortNamesCallback : DataSourceCallback {
        fun onGetNames(names: Map<String, String>)
    }

    interface SortRulesCallback : DataSourceCallback {
        fun onGetRules(rules: Map<String, List<String>>)
    }

    interface DomainCallback : DataSourceCallback {
        fun onGetDomain(domain: LinkedHashMap<String, String>)
    }

    interface DomainsCallback : DataSourceCallback {
        fun onGetDomains(domain: Map<String, LinkedHashMap<String, String>>)
    }

    interface TrackingCallback : DataSourceCallback {
        fun onGetTracking(dictionary: Map<String, String>)
    }
}
