// Stand-in for com.bazooka.networklibs.core.network.NetworkCallback (the maker's network library).
package com.bazooka.networklibs.core.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A retrofit Callback that hands a successful response's body to onSuccess, and anything else
 * (an HTTP error, an empty body, a failed connection or parse) to onFailed.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (response.isSuccess() && response.body() != null) {
            onSuccess(response.body());
        } else {
            onFailed(new NetworkError("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onFailed(new NetworkError(String.valueOf(t.getMessage())));
    }
}
