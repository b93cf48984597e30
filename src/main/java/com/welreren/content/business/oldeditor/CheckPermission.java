package com.welreren.content.business.oldeditor;

/**
 * 同 {@link com.welreren.content.business.util.permission.CheckPermission}
 */
public class CheckPermission extends com.welreren.content.business.util.permission.CheckPermission {
}
