package com.uc56.android.Constants;

/**
 * Declaration order sets ordinal(), so inserting a tag mid-list shifts later ordinals.
 */
public enum Tags {

    /**
     * 推送相关
     */
    PUSH,
    /**
     * 配置相关
     */
    CONFIG,
    /**
     * 地图
     */
    MAP,
    /**
     * 初始化用的标签
     */
    INIT,
    /**
     * 用作测试用的标签
     */
    TEST,
    /**
     * 菜单栏相关
     */
    MENUBAR,

    LOCAL

}
