/*
 * Headline search model: it adds a TSearchHelp built from the same context on top of BaseModel's
 * network search, and extracts the headline post list from a parsed search response.
 */
package com.syvero.content.topline.search.model;

import android.content.Context;

import com.syvero.content.topline.search.bean.TNetSearchVo;
import com.syvero.content.topline.search.bean.TTopLinePostListNetVo;
import com.syvero.content.topline.search.bean.TTopLinePostVo;
import com.syvero.content.topline.search.model.base.BaseModel;
import com.syvero.content.topline.search.utils.TSearchHelp;

import java.util.List;

public class THeadLineModel extends BaseModel {
    private TSearchHelp tSearchHelp;

    public THeadLineModel(Context context) {
        super(context);
        tSearchHelp = new TSearchHelp(context);
    }

    public TSearchHelp getTSearchHelp() {
        return tSearchHelp;
    }

    /**
     * Returns null, not an empty list, when the response has no headline section. A null
     * netSearchVo throws NullPointerException.
     */
    public List<TTopLinePostVo> convertTHeadLineResult(TNetSearchVo netSearchVo) {
        TTopLinePostListNetVo topLineSearchVo = netSearchVo.getHeadline();
        if (topLineSearchVo != null) {
            return topLineSearchVo.getData();
        } else {
            return null;
        }
    }
}
