package com.garlatro.contact.bean;

/**
 * 通知选联系人的页面关掉
 */
public class NotificationContactoPeration {
}
