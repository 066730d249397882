/*
 * Alias of account.UserInfo, adding nothing.
 */
package com.lanvatia.nflib.core;

import com.lanvatia.nflib.account.UserInfo;

public class UserHelper extends UserInfo {
}
