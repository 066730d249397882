/*
 * Alias of the net JsonCallback with only its default constructor.
 */
package com.lanvatia.nflib.core;

public abstract class ResponseCallback extends com.lanvatia.nflib.net.JsonCallback {
}
