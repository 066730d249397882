/*
 * Alias of account.UserInfo in the common package, adding nothing.
 */
package com.lanvatia.nflib.common;

public class UserInfo extends com.lanvatia.nflib.account.UserInfo {
}
