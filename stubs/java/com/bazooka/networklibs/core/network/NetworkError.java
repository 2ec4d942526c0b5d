// Stand-in for com.bazooka.networklibs.core.network.NetworkError (the maker's network library).
package com.bazooka.networklibs.core.network;

public class NetworkError {
    private final String message;

    public NetworkError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
