/*
 * Empty subclass that makes PageRouter's static members reachable under this name.
 */
package com.lanvatia.nflib.router;

public class AppRouter extends com.lanvatia.nflib.common.PageRouter {
}
