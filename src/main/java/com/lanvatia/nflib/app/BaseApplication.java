/*
 * Alias subclass that adds nothing to the base package's application class.
 */
package com.lanvatia.nflib.app;

public class BaseApplication extends com.lanvatia.nflib.base.BaseApplication {
}
