/*
 * Fixed table of group code strings. Each index is set by array order, so inserting an entry
 * shifts every later index noted in the comments.
 */
package com.lanvatia.nflib.core;

/**
 * 管理机构的分组编码。
 */
public class GroupCodes {
    public static final String[] CODES = {
            "jinzhifabu",        // 0 不能发布
            "xitongguanliyuan",  // 1 系统管理员
            "shiguanliyuan",     // 2 市级管理员
            "quxianguanliyuan",  // 3 区县管理员
            "bianminguanliyuan", // 4 驻村便民管理员，可屏蔽帖子
            "cunwuguanliyuan",   // 5 村务管理员
            "shetuanguanliyuan", // 6 社团管理者
            "zhibuguanli",       // 7 支部管理
            "cunyi"              // 8 村医
    };
}
