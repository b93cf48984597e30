/*
 * Rich-content publisher producing a PublishBean, bound to a RichEditorVInterface view instead of
 * the plain publish view.
 */
package com.welreren.content.business.editor.interfaces.control;

import com.welreren.content.business.editor.bean.PublishBean;
import com.welreren.content.business.editor.interfaces.view.RichEditorVInterface;

/**
 * 富文本发布的业务层
 */
public interface RichPublishDefaultPInterface extends PublishDefaultPInterface<PublishBean> {

    void setPublishDefaultView(RichEditorVInterface publishDefault);
}
