/*
 * Holds a parsed dictionary result: a list of code and name pairs.
 */
package com.lanvatia.nflib.model;

import java.util.List;

/**
 * 字典
 */
public class ZiDian {
    public List<ResultBean> result;

    public static class ResultBean {
        public String code;
        public String name;
    }
}
