package com.norlaria.MindiWorldNews;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

import okhttp3.OkHttpClient;

/**
 * One shared instance is built on a single OkHttpClient at class load, and getRetrofit always
 * returns it. The system property rss2json.url sets the service's base URL.
 */
public class RssApiClient {
    private static final RssApiClient instance = new RssApiClient();

    private final OkHttpClient httpClient = new OkHttpClient();
    private final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("rss2json.url", "https://api.rss2json.com/v1/"))
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create())
            .build();

    public static Retrofit getRetrofit() {
        return instance.retrofit;
    }
}
