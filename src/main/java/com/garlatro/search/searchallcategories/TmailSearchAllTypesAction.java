/*
 * Action that carries a global search request through the action framework, with the word and page
 * type packed into a LightBundle.
 */
package com.garlatro.search.searchallcategories;

import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

/**
 * 全局搜索: 搜索词和搜索页的类型(1 会话, 2 联系人, 3 同时搜首页服务)
 */
public class TmailSearchAllTypesAction extends AbstractAction {

    public TmailSearchAllTypesAction(String type, LightBundle payload) {
        super(type, payload);
    }

    /**
     * The keys and the action type string are fixed literals, so whoever handles the action must
     * read the same keys. Both values are stored as given.
     */
    public static TmailSearchAllTypesAction excuteSearchAction(String word, int pageType) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("TmailSearchAllTypesAction_search_key", word);
        bundle.putValue("key_search_source", pageType);
        return new TmailSearchAllTypesAction("TmailSearchAllTypesAction_search_all_types_action", bundle);
    }
}
