/*
 * Binds an app-service header module into a four-column grid. Each bind creates a new
 * ToplineAppServicedapter, gives it the click listener kept by ToplineBaseHolder, attaches it to
 * the grid, and then hands it the bean's app list.
 */
package com.syvero.topline.holder;

import android.content.Context;
import android.view.View;

import com.syvero.topline.R;
import com.syvero.topline.adapter.ToplineAppServicedapter;
import com.syvero.topline.bean.AppServiceBean;
import com.syvero.topline.bean.ToplineHeaderBean;
import com.syvero.topline.listener.OnItemClickAPP;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.content.business.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class ToplineHeaderAppServerHolder extends ToplineBaseHolder{
    private NoScrollGridView gridview;
    private ToplineAppServicedapter appdapter;
    public ToplineHeaderAppServerHolder(View itemView, Context context,OnItemClickAPP mApponClick) {
        super(itemView, context,mApponClick);
        gridview = ViewHolder.get(itemView, R.id.gridview);
        gridview.setNumColumns(4);
    }

    @Override
    public void bindHolder(ToplineHeaderBean bean, int position){
        super.bindHolder(bean, position);
        List<AppServiceBean> appServiceBeans = bean.getAppServiceBeansList();
        appdapter = new ToplineAppServicedapter(mContext);
        appdapter.setOnItemClickApp(mApponClick);
        gridview.setAdapter(appdapter);
        // A module without an app list, such as one whose moduleType matched no known type, gets
        // an empty list, so the adapter is never given null.
        if (appServiceBeans == null) {
            appServiceBeans = new ArrayList<>();
        }
        appdapter.setList((ArrayList) appServiceBeans);
    }
}
