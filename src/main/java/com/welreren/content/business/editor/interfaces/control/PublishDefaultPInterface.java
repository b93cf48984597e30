/*
 * Publishing logic generic over the result type: storages register per scene, checkData and
 * obtainEffectiveData work per scene, and activity results are forwarded in.
 */
package com.welreren.content.business.editor.interfaces.control;

import android.content.Intent;

import com.welreren.content.business.editor.config.DataStorageScene;
import com.welreren.content.business.editor.interfaces.model.PublishDataStoragePInterface;

/**
 * 发布编辑器的业务层
 */
public interface PublishDefaultPInterface<T> {

    void addPublishDataStorage(PublishDataStoragePInterface pdspi, DataStorageScene sceneType);

    boolean checkData(DataStorageScene scene);

    T obtainEffectiveData(DataStorageScene sceneType);

    void stepExec();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
