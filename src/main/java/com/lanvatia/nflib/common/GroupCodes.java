/*
 * Alias of core.GroupCodes that adds nothing.
 */
package com.lanvatia.nflib.common;

public class GroupCodes extends com.lanvatia.nflib.core.GroupCodes {
}
