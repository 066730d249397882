/*
 * Outer class only serves as a namespace for the nested Address type.
 */
package com.lanvatia.nflib.model;

import java.io.Serializable;

public class NfAddress {

    /**
     * 修改地址页选好的地址
     */
    public static class Address implements Serializable {
    }
}
