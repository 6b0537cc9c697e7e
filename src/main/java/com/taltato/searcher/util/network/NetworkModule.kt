/*
 * Builds the HTTP stack in steps meant to be chained: a logging interceptor, then an OkHttp client
 * with authenticator and header interceptor, a Gson converter, and a Retrofit instance bound to
 * the base URL. Subclasses must supply the headers, authenticator and base URL, and can override
 * the open steps.
 */
package com.taltato.searcher.util.network

import com.google.gson.Gson
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class NetworkModule {

    open fun httpLoggingInterceptor(): HttpLoggingInterceptor {
        val httpLoggingInterceptor = HttpLoggingInterceptor()
        httpLoggingInterceptor
            .apply { httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY }
        return httpLoggingInterceptor
    }

    abstract fun headerParams(): Interceptor

    abstract fun authenticator(): Authenticator

    open fun okHttpClientBuilder(httpLoggingInterceptor: HttpLoggingInterceptor?): OkHttpClient {
        val okHttpClient = OkHttpClient.Builder()
            .authenticator(authenticator())
            .addInterceptor(headerParams())
        // Added after the header interceptor, so logged requests already include the headers it
        // adds; passing null turns logging off.
        if (httpLoggingInterceptor != null) {
            okHttpClient.addInterceptor(httpLoggingInterceptor)
        }
        return okHttpClient.build()
    }

    open fun converter(): Converter.Factory {
        return GsonConverterFactory.create(Gson())
    }

    open fun retrofit(
        okHttpClient: OkHttpClient,
        converterFactory: Converter.Factory
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .client(okHttpClient)
            .addConverterFactory(converterFactory)
            .build()
    }

    abstract fun getBaseUrl(): String
}
