/*
 * Lets a data source report that it has no data to return.
 */
package com.taltato.searcher.base.dataSource

interface DataSourceCallback {

    fun onDataNotAvailable()
}
