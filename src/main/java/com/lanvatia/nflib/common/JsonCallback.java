/*
 * Alias of the net package's JsonCallback that adds nothing.
 */
package com.lanvatia.nflib.common;

public abstract class JsonCallback extends com.lanvatia.nflib.net.JsonCallback {
}
