/*
 * Koin factory for the Gson used by Retrofit. It needs nothing from the scope or parameters and
 * delegates to provideGson.
 */
package com.taltato.searcher.app

import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RetrofitGsonProvider : Lambda<Gson>(2), Function2<Scope, ParametersHolder, Gson> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): Gson {
    return provideGson()
  }
}
