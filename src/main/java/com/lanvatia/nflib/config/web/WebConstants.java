package com.lanvatia.nflib.config.web;

/**
 * 网页常量
 */
public class WebConstants {
}
