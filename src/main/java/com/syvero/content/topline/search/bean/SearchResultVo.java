/*
 * Wraps one result of type T, fixed at construction.
 */
package com.syvero.content.topline.search.bean;

/**
 * 列表中包装的一条结果
 */
public class SearchResultVo<T> {
    private T t;

    public SearchResultVo(T t) {
        this.t = t;
    }

    public T getT() {
        return t;
    }
}
