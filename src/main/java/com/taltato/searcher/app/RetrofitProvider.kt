/*
 * Koin factory for the Retrofit instance. It resolves the Gson and OkHttpClient singletons from
 * the calling scope, so both must be registered, and passes them to provideRetrofit.
 */
package com.taltato.searcher.app

import com.google.gson.Gson
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object RetrofitProvider : Lambda<Retrofit>(2), Function2<Scope, ParametersHolder, Retrofit> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
    return provideRetrofit(gson = scope.get<Gson>(), client = scope.get<OkHttpClient>())
  }
}
