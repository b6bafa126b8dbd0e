/*
 * Builds the shared Retrofit on the first call and returns the same one after that; synchronized
 * keeps concurrent first calls from building two.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.network;

import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit per process, pointed at the server_url string resource, reading JSON with Gson.
 */
public class RetrofitClient {
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            // Retrofit rejects a base URL whose path does not end in a slash, so server_url must
            // end with one.
            retrofit = new Retrofit.Builder()
                    .baseUrl(MyApplication.Companion.getInstance().getString(R.string.server_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
