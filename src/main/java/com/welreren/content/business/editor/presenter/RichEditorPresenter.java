/*
 * Presenter for the rich editor. Data sources register per scene through addPublishDataStorage.
 * When the RICH_CONTENT source is a RichEditorContentParts, it is also kept as contentParts for
 * the title check. onContentChange either enables publishing directly or runs checkData on
 * RICH_CONTENT and passes the result to the view's setPublishEnable. stepExec checks the title and
 * then the content, showing a toast on the first failure. focusLastEdt uses the injected adapter
 * to put the cursor at the end of the last text line. setPublishDefaultView must run first for any
 * view update to happen, because every path skips the view when mView is null.
 */
package com.welreren.content.business.editor.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.editor.adapter.IRichEditorDataAdapter;
import com.welreren.content.business.editor.bean.BaseContentBean;
import com.welreren.content.business.editor.bean.PublishBean;
import com.welreren.content.business.editor.config.DataStorageScene;
import com.welreren.content.business.editor.interfaces.control.RichPublishDefaultPInterface;
import com.welreren.content.business.editor.interfaces.model.EditorContentChangePInterface;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;
import com.welreren.content.business.editor.interfaces.view.RichEditorVInterface;
import com.welreren.content.business.editor.model.RichEditorContentParts;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * 图文编辑器逻辑抽象
 */
public class RichEditorPresenter extends AbstractEdtPresenter implements RichPublishDefaultPInterface, EditorContentChangePInterface {
    protected final String TAG = RichEditorPresenter.class.getSimpleName();
    protected RichEditorVInterface mView;
    /**
     * 控制是否允许发布的数据仓库
     */
    private Map<DataStorageScene, PublishDataStoragePInterface> dataStorageWarehouse;
    /**
     * 数据处理对象
     */
    protected RichEditorContentParts contentParts;
    /**
     * item相关的公共操作，由外部注入
     */
    protected IRichEditorDataAdapter editorDataAdapterIml;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * 发布前的检验<br/>
     * 先校验标题和内容的格式正确性，不通过则提示，通过了再进入下一步流程
     */
    @Override
    public void stepExec() {
        // contentParts is set only when a RICH_CONTENT source of that type was registered. Without
        // it, the flow stops here with a toast.
        if (contentParts == null) {
            ToastUtil.showTextViewPrompt("数据有误");
            return;
        }
        //先校验一下标题是否合格
        if (!contentParts.checkTitle()) {
            // The title is checked before the content, so a missing title is reported even when
            // the body is also empty.
            ToastUtil.showTextViewPrompt("请输入标题");
            return;
        }
        //校验内容信息
        if (!checkData(DataStorageScene.RICH_CONTENT)) {
            ToastUtil.showTextViewPrompt("请输入有效内容");
            return;
        }
    }

    /**
     * With a null scene, the lists of every registered source are merged in HashMap iteration
     * order. With any non-null scene, only the RICH_CONTENT source is read, whatever scene was
     * passed. Returns null when nothing is registered or every list is empty, so checkData then
     * reports no content. For example, a RICH_CONTENT source holding 3 beans yields a PublishBean
     * with those 3 beans.
     */
    @Override
    PublishBean obtainData(DataStorageScene sceneType) {
        if (dataStorageWarehouse != null) {
            List<BaseContentBean> contentList = new ArrayList<>(1);
            // The null-scene path collects from all sources, for callers that want the whole post
            // rather than one scene.
            if (sceneType == null) {
                Iterator iterator = dataStorageWarehouse.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    PublishDataStoragePInterface data = (PublishDataStoragePInterface) entry.getValue();
                    List<BaseContentBean> list = data.getData();
                    if (list != null && list.size() > 0) {
                        contentList.addAll(list);
                    }
                }
            } else {
                // Every non-null scene reads RICH_CONTENT here.
                if (dataStorageWarehouse.containsKey(DataStorageScene.RICH_CONTENT)) {
                    PublishDataStoragePInterface data = dataStorageWarehouse.get(DataStorageScene.RICH_CONTENT);
                    if (data != null) {
                        List<BaseContentBean> list = data.getData();
                        if (list != null && list.size() > 0) {
                            contentList.addAll(list);
                        }
                    }
                }
            }
            //说明有数据
            if (contentList.size() > 0) {
                // Only a non-empty result is wrapped. Callers must handle the null return.
                PublishBean publishBean = new PublishBean();
                publishBean.setDetailContent(contentList);
                return publishBean;
            }
        }
        return null;
    }


    /**
     * 校验是否有数据
     */
    public synchronized void requestCheckPublishable() {
        // Observable.create with no scheduler runs call on the subscribing thread, so checkData
        // runs inside subscribe and the view is updated before this method returns. In RxJava 1, a
        // throw from checkData is routed to the empty onError, which leaves the publish state
        // unchanged. synchronized makes calls on the same presenter run one after another.
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isNeedUnable = checkData(DataStorageScene.RICH_CONTENT);
                subscriber.onNext(isNeedUnable);
                subscriber.onCompleted();
            }
        }).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Boolean isNeedUnable) {
                // true means at least one block counts as content, so the publish button gets
                // enabled.
                if (mView != null) {
                    mView.setPublishEnable(isNeedUnable);
                }
            }
        });
    }


    /**
     * 添加数据源
     *
     * @param pdspi
     * @param sceneType
     */
    @Override
    public void addPublishDataStorage(PublishDataStoragePInterface pdspi, DataStorageScene sceneType) {
        // The map is created on the first registration.
        if (dataStorageWarehouse == null) {
            dataStorageWarehouse = new HashMap<>();
        }
        // The first source registered for a scene wins. Later ones for the same scene are only
        // logged, and they also do not replace contentParts.
        if (!dataStorageWarehouse.containsKey(sceneType)) {
            //如果是RichEditorContentParts则保存起来，方便校验标题
            if (sceneType == DataStorageScene.RICH_CONTENT && pdspi instanceof RichEditorContentParts) {
                this.contentParts = (RichEditorContentParts) pdspi;
            }
            dataStorageWarehouse.put(sceneType, pdspi);
        } else {
            ContentLog.log_d(TAG, "sceneType is already on");
        }
    }

    @Override
    public void setPublishDefaultView(RichEditorVInterface publishDefault) {
        mView = publishDefault;
    }

    @Override
    public void onContentChange(boolean isNeedCheckHandle, int changeSwitchType) {
        if (mView == null) {
            return;
        }
        if (isNeedCheckHandle) {
            mView.setPublishEnable(true);
            //不需要校验，说明校验过了
        } else {
            //先去自动校验
            requestCheckPublishable();
        }
    }

    /**
     * The adapter must be injected before focusLastEdt can do anything.
     */
    public void setEditorDataAdapterIml(IRichEditorDataAdapter editorDataAdapterIml) {
        this.editorDataAdapterIml = editorDataAdapterIml;
    }

    /**
     * 让最后一个填写内容焦点的光标重新定位<br/>
     */
    public void focusLastEdt() {
        if (editorDataAdapterIml == null) {
            return;
        }
        EditText lastLineEdtView = editorDataAdapterIml.getLastLineEdtView();
        if (lastLineEdtView == null) {
            return;
        }

        // The cursor moves to the end only when there is text. For example, "abc" gets selection
        // 3. An empty field just receives focus.
        if (!TextUtils.isEmpty(lastLineEdtView.getText())) {
            lastLineEdtView.setSelection(lastLineEdtView.getText().toString().length());
        }

        // Focus is requested even when the field was empty.
        KeyboardUtils.setEdtFocus(lastLineEdtView);
    }
}
