package com.syvero.transportation.utils;

/**
 * 版本可配置的加载视图
 */
public interface IConfigLoading {
}
