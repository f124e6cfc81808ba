package com.norlaria.MindiWorldNews;

import o6.u_2;

import okhttp3.OkHttpClient;

/**
 * One shared instance is built on a single OkHttpClient at class load, and getRetrofit always
 * returns it.
 */
public class RssApiClient {
    private static final RssApiClient instance = new RssApiClient();

    private final OkHttpClient httpClient = new OkHttpClient();
    private final u_2 retrofit = new u_2.b_2()
            .b("https://api.rss2json.com/v1/")
            .f(httpClient)
            .a(p6.a_2.f())
            .d();

    public static u_2 getRetrofit() {
        return instance.retrofit;
    }
}
