/*
 * Alias of the net JsonCallback, exposing its default and useCache constructors.
 */
package com.lanvatia.nflib.common;

public abstract class ResponseCallback extends com.lanvatia.nflib.net.JsonCallback {

    public ResponseCallback() {
    }

    public ResponseCallback(boolean useCache) {
        super(useCache);
    }
}
