package com.welreren.content.business.list.base;

import com.welreren.content.business.model.BaseModel;

/**
 * Content List基类的Model, 子类实现具体的列表请求
 */
public abstract class AContentListModel extends BaseModel {
}
