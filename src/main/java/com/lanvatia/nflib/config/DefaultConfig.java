package com.lanvatia.nflib.config;

/**
 * 默认配置
 */
public class DefaultConfig {
}
