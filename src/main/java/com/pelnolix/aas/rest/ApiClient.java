/*
 * Builds a Retrofit implementation of the given service interface that parses JSON with Gson and
 * posts every callback to the main thread through a Handler, so callbacks may update views. The
 * base address is read from the system property each time this runs, so a change applies to
 * services created afterwards.
 */
package com.pelnolix.aas.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static <S> S createService(Class<S> serviceClass) {
        final Handler handler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                // the backend's address: the system property "aas.backend", this machine by default
                .baseUrl(System.getProperty("aas.backend", "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
        return retrofit.create(serviceClass);
    }
}
