/*
 * Carries the convenience center's service entries in a public list that stays null until
 * something assigns it.
 */
package com.lanvatia.commlib.common.model;

import java.util.List;

/**
 * 首页便民服务中心：它的服务项。
 */
public class HomeConvenienceCenterModel {
    public List<BaseTitleGridBean> list;
}
