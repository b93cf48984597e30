package com.syvero.content.topline.search.model.base;

/**
 * MVP的Model基类
 */
public abstract class MvpBaseModel {
}
