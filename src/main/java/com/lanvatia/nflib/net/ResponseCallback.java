/*
 * Only renames the result method: onResult forwards unchanged to an abstract onResponse with the
 * same arguments.
 */
package com.lanvatia.nflib.net;

/**
 * ObjectCallback whose result method is named onResponse.
 */
public abstract class ResponseCallback<T> extends ObjectCallback<T> {

    public abstract void onResponse(int errCode, T result, String msg, int totalPage);

    @Override
    public final void onResult(int code, T data, String msg, int totalPage) {
        onResponse(code, data, msg, totalPage);
    }
}
