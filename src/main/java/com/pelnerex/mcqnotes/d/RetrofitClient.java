/*
 * Builds and caches one Retrofit instance that calls the base URL stored in AppPrefs. Every
 * request passes through an OkHttp interceptor that adds an Authorization header. Callers get the
 * cached instance unless there is none yet or they ask for a rebuild after the URL changes.
 */
package com.pelnerex.mcqnotes.d;

import android.content.Context;

import com.pelnerex.mcqnotes.NotesMcqApplication;
import com.pelnerex.mcqnotes.utils.AppPrefs;
import com.pelnerex.mcqnotes.utils.AppUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    /**
     * The token is read from AppUtils on each request, not once when the client is built, so a
     * changed token applies to the next call without a rebuild.
     */
    private static OkHttpClient.Builder createHttpClientBuilder() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request original = chain.request();

                // header() replaces any Authorization value the caller set, while method() and
                // body() copy the original method and body unchanged.
                Request request = original.newBuilder()
                        .header("Authorization", AppUtils.getAuthToken(NotesMcqApplication.getApplicationInstance()))
                        .method(original.method(), original.body())
                        .build();
                return chain.proceed(request);
            }
        });
        return httpClient;
    }

    static {
        // The logging interceptor is configured but never attached to the client.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    }

    /**
     * Passing changeUrl true always builds a new client from the URL now stored in prefs and
     * replaces the cached one; false reuses the cache once it exists.
     */
    public static Retrofit getRetrofit(Context context, boolean changeUrl) {
        if (retrofit == null || changeUrl) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(AppPrefs.getApiUrl(context));
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(createHttpClientBuilder().build());
            retrofit = builder.build();
        }
        return retrofit;
    }
}
