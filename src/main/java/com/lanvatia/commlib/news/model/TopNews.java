/*
 * Maps the top news author answer: an Info with review status, name, region and a list of
 * channels, each channel paired with its own region.
 */
package com.lanvatia.commlib.news.model;

import java.util.List;

/**
 * 用户的头条作者信息
 */
public class TopNews {
    public Info info;

    public static class Info {
        /**
         * 1 审核通过
         */
        public int status;
        public String name;
        public String region;
        public List<Channel> channelList;
    }

    public static class Channel {
        public String channelAlias;
        public String region;
    }
}
