/*
 * Declares one form-encoded POST that looks up service tags by service name and returns a list of
 * FirstPageInfo; Api binds it to a fixed perception host.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.FirstPageInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface HomepageGanzhiService {

    @FormUrlEncoded
    @POST("app/getServiceTagByServiceName")
    Observable<BaseOutput<List<FirstPageInfo>>> openGanzhiSearch(
            @FieldMap Map<String, String> params
    );
}
