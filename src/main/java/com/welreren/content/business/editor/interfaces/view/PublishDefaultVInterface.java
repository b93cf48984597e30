/*
 * Publish page that can switch its publish action on or off.
 */
package com.welreren.content.business.editor.interfaces.view;

/**
 * 发布编辑页
 */
public interface PublishDefaultVInterface {

    void setPublishEnable(boolean canPublish);
}
