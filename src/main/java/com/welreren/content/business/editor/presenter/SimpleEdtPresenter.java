/*
 * Presenter for the plain editor. Sources registered per scene through addPublishDataStorage are
 * merged by obtainData into one PublishBean, whatever scene is passed. onContentChange either
 * enables publishing directly or runs checkData(null) on the calling thread and sets the view's
 * publish state from the result. There is no title check, and the base stepExec with its empty
 * body is inherited.
 */
package com.welreren.content.business.editor.presenter;

import android.content.Intent;

import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.PublishBean;
import com.welreren.content.business.editor.config.DataStorageScene;
import com.welreren.content.business.editor.interfaces.control.NormalPublishDefaultPInterface;
import com.welreren.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.welreren.content.business.editor.interfaces.view.PublishDefaultVInterface;
import com.welreren.content.business.util.ContentLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 普通编辑器逻辑抽象
 */
public class SimpleEdtPresenter extends AbstractEdtPresenter implements NormalPublishDefaultPInterface, EditorContentChangePInterface {
    private final String TAG = this.getClass().getSimpleName();
    private PublishDefaultVInterface mView;
    /**
     * 原内容创作的数据仓库收集
     */
    private Map<DataStorageScene, PublishDataStoragePInterface> dataStorageWarehouse;

    /**
     * 收集数据
     */
    @Override
    PublishBean obtainData(DataStorageScene sceneType) {
        // sceneType is ignored. Every source's list is appended in HashMap iteration order, which
        // need not match registration order. For example, sources holding 2 and 1 beans give a
        // PublishBean of 3 beans. Returns null when nothing is registered or all lists are empty.
        if (dataStorageWarehouse != null) {
            List<BaseContentBean> detailcontent = new ArrayList<>(1);
            Iterator iterator = dataStorageWarehouse.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                PublishDataStoragePInterface data = (PublishDataStoragePInterface) entry.getValue();
                List<BaseContentBean> list = data.getData();
                if (list != null && list.size() > 0) {
                    detailcontent.addAll(list);
                }
            }
            if (detailcontent.size() > 0) {
                PublishBean publishBean = new PublishBean();
                publishBean.setDetailContent(detailcontent);
                return publishBean;
            }
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 添加数据源
     *
     * @param pdspi
     * @param sceneType
     */
    @Override
    public void addPublishDataStorage(PublishDataStoragePInterface pdspi, DataStorageScene sceneType) {
        if (dataStorageWarehouse == null) {
            dataStorageWarehouse = new HashMap<>();
        }
        // The first source per scene is kept; a second registration for the same scene is only
        // logged.
        if (!dataStorageWarehouse.containsKey(sceneType)) {
            dataStorageWarehouse.put(sceneType, pdspi);
        } else {
            ContentLog.log_d(TAG, "sceneType is already on");
        }
    }

    @Override
    public void setPublishDefaultView(PublishDefaultVInterface publishDefault) {
        mView = publishDefault;
    }

    @Override
    public void onContentChange(boolean isNeedCheckHandle, int changeSwitchType) {
        if (mView == null) {
            return;
        }
        // true skips the check. false runs checkData synchronously here, so the view reflects the
        // content at the moment of the change. changeSwitchType is not read.
        if (isNeedCheckHandle) {
            mView.setPublishEnable(true);
        } else {
            mView.setPublishEnable(checkData(null));
        }
    }
}
