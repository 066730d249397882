/*
 * Implementers receive both arguments on each call and choose the action by type.
 */
package com.lanvatia.nflib.core;

import android.os.Bundle;

/**
 * 网页通过 WebJsBridge 调用本地功能：type 是功能编号，bundle 是参数。
 */
public interface JsCallback {
    void onJsCall(Bundle bundle, int type);
}
