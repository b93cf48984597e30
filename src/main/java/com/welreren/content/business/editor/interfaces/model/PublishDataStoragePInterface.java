/*
 * Stores one slice of edited content as a list and takes a listener for content changes.
 */
package com.welreren.content.business.editor.interfaces.model;

import java.util.List;

/**
 * 一部分编辑内容的存取
 */
public interface PublishDataStoragePInterface<T> {

    void setData(List<T> data);

    List<T> getData();

    void setContentChangeInterface(EditorContentChangePInterface contentChangeInterface);
}
