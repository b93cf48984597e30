/*
 * Publisher for plain text, video and picture posts that yields a PublishBean and is bound to a
 * PublishDefaultVInterface view.
 */
package com.welreren.content.business.editor.interfaces.control;

import com.welreren.content.business.editor.bean.PublishBean;
import com.welreren.content.business.editor.interfaces.view.PublishDefaultVInterface;

/**
 * 普通(文字、视频、图片)发布的业务层
 */
public interface NormalPublishDefaultPInterface extends PublishDefaultPInterface<PublishBean> {

    void setPublishDefaultView(PublishDefaultVInterface publishDefault);
}
