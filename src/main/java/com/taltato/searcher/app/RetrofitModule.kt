/*
 * Builds the HTTP stack that Koin serves as singletons. RetrofitProvider resolves the Gson and
 * OkHttpClient made by provideGson and provideHttpClient, then provideRetrofit joins them.
 */
package com.taltato.searcher.app

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.taltato.searcher.network.interceptor.HeaderInterceptor
import com.taltato.searcher.network.interceptor.UserIdInterceptor
import com.taltato.searcher.settings.SettingsManager
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.ModuleDeclaration
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val RetrofitModuleDefinition: ModuleDeclaration = {
    single { RetrofitGsonProvider(this, it) }
    single { RetrofitHttpClientProvider(this, it) }
    single { RetrofitProvider(this, it) }
}

internal fun provideGson(): Gson {
    return GsonBuilder().create()
}

internal fun provideRetrofit(gson: Gson, client: OkHttpClient): Retrofit {
    // Retrofit requires the trailing slash after v1, and it makes relative endpoint paths resolve
    // under that segment. SettingsManager.baseUrl is read only when this singleton is built, so
    // later changes to it do not reach this Retrofit.
    return Retrofit.Builder()
        .baseUrl("${SettingsManager.baseUrl}/v1/")
        .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()
}

internal fun provideHttpClient(androidContext: Context): OkHttpClient {
    // Configured but never added to the client.
    val httpLoggingInterceptor = HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }

    // Chucker keeps at most 250,000 bytes of each body and records response bodies only as far as
    // the app itself reads them.
    val chuckerInterceptor =
        ChuckerInterceptor.Builder(androidContext)
            .collector(ChuckerCollector(androidContext))
            .maxContentLength(250_000L)
            .redactHeaders(emptySet())
            .alwaysReadResponseBody(false)
            .build()

    // Application interceptors run in the order added, so Chucker records each request after
    // HeaderInterceptor and UserIdInterceptor have handled it. Failed connections are not retried.
    return OkHttpClient.Builder()
        .retryOnConnectionFailure(false)
        .addInterceptor(HeaderInterceptor(androidContext))
        .addInterceptor(UserIdInterceptor())
        .addInterceptor(chuckerInterceptor)
        .build()
}
