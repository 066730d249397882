/*
 * Serializable so a selection can travel in an Intent or Bundle; the list starts empty, and each
 * ItemBean carries its own isSelect flag.
 */
package com.lanvatia.commlib.zone.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选中的村友
 */
public class VillageFriend implements Serializable {
    public List<ItemBean> list = new ArrayList<>();

    public static class ItemBean implements Serializable {
        public String id;
        public boolean isSelect;
        public String headimg;
        public String name;
    }
}
