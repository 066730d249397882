/*
 * Alias of ObjectCallback that adds nothing.
 */
package com.lanvatia.nflib.common;

import com.lanvatia.nflib.net.ObjectCallback;

public abstract class DataCallback<T> extends ObjectCallback<T> {
}
