/*
 * Alias of the net JsonCallback, adding nothing.
 */
package com.lanvatia.nflib.core;

public abstract class JsonCallback extends com.lanvatia.nflib.net.JsonCallback {
}
