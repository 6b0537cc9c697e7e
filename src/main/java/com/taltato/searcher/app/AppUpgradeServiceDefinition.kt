/*
 * Koin definition that builds the AppUpgradeService by resolving Gson and OkHttpClient from the
 * scope and passing them to ApiModuleDefinition.
 */
package com.taltato.searcher.app

import com.google.gson.Gson
import com.taltato.searcher.network.AppUpgradeService
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppUpgradeServiceDefinition : Function2<Scope, ParametersHolder, AppUpgradeService> {
	override fun invoke(scope: Scope, parameters: ParametersHolder): AppUpgradeService {
		// Any parameters supplied at injection time are ignored.
		return ApiModuleDefinition.provideAppUpgradeService(scope.get<Gson>(), scope.get<OkHttpClient>())
	}
}
