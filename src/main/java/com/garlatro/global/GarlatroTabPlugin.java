package com.garlatro.global;

/**
 * 消息页的状态
 */
public class GarlatroTabPlugin {

    /**
     * 会话菜单是否展开着
     */
    public static boolean isDrawerOpen = false;
}
