/*
 * Alias of common.PageRouter, adding nothing.
 */
package com.lanvatia.nflib.core;

public class PageRouter extends com.lanvatia.nflib.common.PageRouter {
}
