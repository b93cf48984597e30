package com.syvero.forum.utils;

/**
 * 参数中带类型的值
 */
public class TypeValue {
}
