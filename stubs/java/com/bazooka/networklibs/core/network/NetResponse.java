// Stand-in for com.bazooka.networklibs.core.network.NetResponse (the maker's network library).
package com.bazooka.networklibs.core.network;

import com.bazooka.networklibs.core.model.Data;

/**
 * The server's answer: {"data": {...}}. T names the part of Data the call expects.
 */
public class NetResponse<T> {
    private Data data;

    public Data getData() {
        return data;
    }
}
