/*
 * Each createService call builds a fresh OkHttpClient and Retrofit, so a changed token needs a new
 * service instance. Replies are parsed by one shared ObjectMapper that ignores unknown JSON
 * fields, and calls are adapted to RxJava Observables.
 */
package com.pellerio.global.http;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit services. Requests go to AppService.BASE_URL, or to the server the system
 * property "pellerio.base_url" names, and carry the user's token in the JWL-User-Token header.
 */
public class ServiceClient {
    public static final String TOKEN_HEADER = "JWL-User-Token";
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static String getBaseUrl() {
        String url = System.getProperty("pellerio.base_url", AppService.BASE_URL);
        // Retrofit rejects a base URL that lacks a trailing slash, so one is appended when the
        // property or constant has none.
        return url.endsWith("/") ? url : url + "/";
    }

    public static <S> S createService(Class<S> serviceClass, String token) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        // A null or empty token adds no interceptor, so the header is left out rather than sent
        // empty.
        if (token != null && !token.isEmpty()) {
            client.addInterceptor(chain -> {
                // header() replaces any JWL-User-Token already on the request instead of adding a
                // second one.
                Request request = chain.request().newBuilder().header(TOKEN_HEADER, token).build();
                return chain.proceed(request);
            });
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client.build())
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
