/*
 * Holds one page of friends with the total page count; each Friend has an id, avatar, nickname,
 * two follow flags kept as strings and an isSelect flag.
 */
package com.lanvatia.wubacountry.yicun.model;

import java.util.ArrayList;
import java.util.List;

public class MyFriendsBean {

    public int totalpage;

    public List<Friend> list = new ArrayList<>();

    public static class Friend {

        public String userId;//用户id

        public String userAvatar;//头像

        public String userNick;//用户昵称

        public String isfollow;

        public String isfollowed;

        public boolean isSelect;
    }
}
