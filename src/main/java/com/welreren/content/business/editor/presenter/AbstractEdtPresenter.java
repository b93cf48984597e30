/*
 * Base presenter for the editor. checkData asks obtainEffectiveData for the content gathered for a
 * scene, and obtainEffectiveData defers to the subclass's obtainData. checkData then scans the
 * blocks and returns true as soon as one block counts as real content. Subclasses supply
 * obtainData and may override stepExec, whose body here is empty.
 */
package com.welreren.content.business.editor.presenter;

import android.text.TextUtils;

import com.welreren.content.business.config.ContentConfig;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.ContentImgBean;
import com.welreren.content.business.editor.bean.ContentTextBean;
import com.welreren.content.business.editor.bean.PublishBean;
import com.welreren.content.business.editor.config.DataStorageScene;
import com.welreren.content.business.editor.interfaces.control.PublishDefaultPInterface;

/**
 * 编辑器逻辑抽象
 */
public abstract class AbstractEdtPresenter implements PublishDefaultPInterface<PublishBean> {

    /**
     * 收集数据
     */
    abstract PublishBean obtainData(DataStorageScene sceneType);

    @Override
    public boolean checkData(DataStorageScene scene) {
        // A null bean or a null detail list falls straight through to false.
        PublishBean publishBean = obtainEffectiveData(scene);
        if (publishBean != null && publishBean.getDetailContent() != null) {
            for (BaseContentBean bean : publishBean.getDetailContent()) {
                switch (bean.getType()) {
                    case ContentConfig.SOCIAL_TYPE_TEXT:
                        // A text block counts only when its text is not blank after trim; for
                        // example "   " is skipped and the scan moves on to the next block.
                        if (!TextUtils.isEmpty(((ContentTextBean) bean).getText().trim())) {
                            return true;
                        }
                        break;
                    case ContentConfig.SOCIAL_TYPE_PICTURE:
                        // A picture block counts only when its local image path is not blank after
                        // trim.
                        if (!TextUtils.isEmpty(((ContentImgBean) bean).getLocalImgUrl().trim())) {
                            return true;
                        }
                        break;
                    // Map, video and audio blocks count as content by their presence alone,
                    // without checking any of their fields.
                    case ContentConfig.SOCIAL_TYPE_MAP:
                        return true;
                    case ContentConfig.SOCIAL_TYPE_VIDEO:
                        return true;
                    case ContentConfig.SOCIAL_TYPE_AUDIO:
                        return true;
                    default:
                        break;
                }
            }
        }
        // Reached when there is no data, or when every block is blank text, a blank picture or a
        // type that matches no case.
        return false;
    }

    /**
     * Returns the subclass result unchanged. Subclasses can override this to filter the data
     * before checkData sees it.
     */
    @Override
    public PublishBean obtainEffectiveData(DataStorageScene sceneType) {
        PublishBean publishBean = obtainData(sceneType);
        return publishBean;
    }

    @Override
    public void stepExec() {
    }
}
