/*
 * Maps search type codes to hint text. Only "headline" is filled, from a string resource read once
 * at construction, and the returned map is the live mutable one.
 */
package com.syvero.content.topline.search.utils;

import android.content.Context;

import com.syvero.content.topline.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索类型的提示文字
 */
public class TSearchHelp {
    private final Map<String, Object> searchHintMap = new HashMap<>();

    public TSearchHelp(Context context) {
        searchHintMap.put("headline", context.getString(R.string.s_search_type_topline_post));
    }

    public Map<String, Object> getSearchHintMap() {
        return searchHintMap;
    }
}
