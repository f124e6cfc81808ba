/*
 * Provides one lazily built Retrofit instance for the rss2json v1 API. The first access to
 * retrofit also builds the shared OkHttp client, which sets 60-second timeouts, a 3-second ping
 * interval and a Cache-Control header on each request.
 */
package com.norlaria.kotlin.data

import retrofit2.Retrofit

import retrofit2.converter.moshi.MoshiConverterFactory

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

object ApiClient {
    private val okHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .pingInterval(3, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                    .addHeader("Cache-Control", "cache")
                    .build())
            } // Adds a Cache-Control header to every request
            .build()
    }

    /**
     * Moshi turns response bodies into objects, so service return types must be classes that Moshi
     * can read.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl("https://api.rss2json.com/v1/")
            .addConverterFactory(MoshiConverterFactory.create())
            .build()
    }
}
