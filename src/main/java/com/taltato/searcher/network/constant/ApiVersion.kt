/*
 * Holds the URL path prefixes for API versions; the default prefix resolves to the v1 prefix.
 */
package com.taltato.searcher.network.constant

object ApiVersion {

    private const val api_v1_prefix = "/v1/"

    const val api_v2_prefix = "/v2/"

    const val api_default_prefix = api_v1_prefix
}
