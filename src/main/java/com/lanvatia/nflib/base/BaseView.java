/*
 * Empty marker interface; implementing it adds no methods to a class.
 */
package com.lanvatia.nflib.base;

public interface BaseView {
}
