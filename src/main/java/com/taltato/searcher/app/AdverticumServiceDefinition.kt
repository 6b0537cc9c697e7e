/*
 * Koin definition that builds the AdverticumService by resolving Gson and OkHttpClient from the
 * scope and handing them to ApiModuleDefinition.
 */
package com.taltato.searcher.app

import com.google.gson.Gson
import com.taltato.searcher.network.AdverticumService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AdverticumServiceDefinition : Function2<Scope, ParametersHolder, AdverticumService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AdverticumService {
		// The ParametersHolder is unused, so values passed at injection time have no effect.
		return ApiModuleDefinition.provideAdverticumService(scope.get<Gson>(), scope.get<OkHttpClient>())
	}
}
