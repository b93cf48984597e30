/*
 * Builds the search request for the action framework and names its reply. searchAction packs the
 * keyword, type and source into a LightBundle under the Keys names and wraps it as ACTION_SEARCH.
 * A bound view receives results under ACTION_SEARCH_RESULT, with the list stored under
 * SEARCH_KEY_SEARCH_RESULT.
 */
package com.garlatro.search.searchbytype;

import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

public class SearchByTypeAction extends AbstractAction {

    private static final String prefix = "SearchByTypeAction_";

    public static final String ACTION_SEARCH_RESULT = prefix + "return_search_result";    //返回搜索结果

    public static final String ACTION_SEARCH = prefix + "of_type_search";    //按类型搜索

    public SearchByTypeAction(String name, LightBundle data) {
        super(name, data);
    }

    @Action
    public static SearchByTypeAction searchAction(String key,int searchType,int searchSource) {
        LightBundle data = new LightBundle();
        data.putValue(Keys.SEARCH_KEY_SEARCH_KEY, key);
        data.putValue(Keys.SEARCH_KEY_SEARCH_TYPE, searchType);
        data.putValue(Keys.KEY_SEARCH_SOURCE, searchSource);
        return new SearchByTypeAction(ACTION_SEARCH, data);
    }
    public interface Keys {
        String SEARCH_KEY_SEARCH_RESULT = prefix + "search_result";
        String SEARCH_KEY_SEARCH_KEY = prefix + "search_key";
        String SEARCH_KEY_SEARCH_TYPE = prefix + "search_type";
        /**
         * Unlike the other keys this one has no prefix, so any reader must use exactly this bare
         * string.
         */
        String KEY_SEARCH_SOURCE = "key_search_source";
    }
}
