/*
 * Screen for arranging channels: a four-column grid whose items can be dragged through an
 * ItemTouchHelper, filled with the user's saved channels from preferences and with a second list
 * passed in through setMoreList. Leaving by the close button, the back key or a tap on one of the
 * user's channels first writes the adapter's current list back to preferences through setUserData.
 * A tap also sends the chosen position on RxBus and returns it as the activity result.
 */
package com.syvero.interactive.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.syvero.interactive.adapter.ChannelAdapter;
import com.syvero.interactive.bean.EventTabPosition;
import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.bean.RecommendedChannelBeanOutput;
import com.syvero.interactive.common.BasePermissionActivity;
import com.syvero.interactive.common.Header;
import com.syvero.interactive.contract.ItemDragHelperCallback;
import com.syvero.interactive.presenter.ChannelManagerPresenter;
import com.syvero.topline.R;
import com.syvero.topline.util.ToplinePreferencesUtil;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.toon.common.utils.SpecialStartActivitiesUtil;

import java.util.List;

public class ChannelManagerActivity extends BasePermissionActivity<ChannelManagerPresenter> implements View.OnClickListener {
    private RecyclerView mRecy;
    private ChannelAdapter adapter;
    private ImageView close;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // Hides the shared header container; returning null means no Header object is built for
        // this screen.
        rootView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(getContext(), R.layout.activity_channel_manager, null);
        // initView must run before initListener, because the listener goes on the close view that
        // initView looks up.
        initView(view);
        initListener();
        return view;
    }

    private void initListener() {
        close.setOnClickListener(this);
    }

    private void initView(View view) {
        mRecy = (RecyclerView) view.findViewById(R.id.recy);
        close = (ImageView) view.findViewById(R.id.close);

        //创建GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        //设置布局管理器
        mRecy.setLayoutManager(layoutManager);
        //创建Callback
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        //创建ItemTouchHelper
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        //关联到RecyclerView
        helper.attachToRecyclerView(mRecy);
        //创建适配器
        adapter = new ChannelAdapter(this, helper);
        //为GridLayoutManager设置跨度查询
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 4 spans per row, up to four items of type 1 or 3 share a row, while every
                // other type takes a whole row to itself.
                int viewType = adapter.getItemViewType(position);
                //类型1和3的条目占一格，其余占满整行
                return (viewType == 1 || viewType == 3) ? 1 : 4;
            }
        });
        //设置适配器
        mRecy.setAdapter(adapter);
        adapter.setOnMyChannelItemClickListener(new ChannelAdapter.OnMyChannelItemClickListener() {
            @Override
            public void onItemClick(RecommendedChannelBean item, View view, int postion) {
                // Saves the current order first, then sends the tapped position on RxBus and also
                // returns it in the result under "position" before closing.
                setUserData();
                RxBus.getInstance().send(new EventTabPosition(postion));
                Intent intent = new Intent();
                intent.putExtra("position", postion);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void Fixed() {
                // Called by the adapter's listener as Fixed; shows a long toast saying this
                // channel cannot be deleted.
                Toast.makeText(getContext(), "此频道不可删除", Toast.LENGTH_LONG)
                        .show();
            }
        });
    }


    @Override
    public void initData(Bundle bundle) {
        // Saved channels go into the adapter first, then the presenter's initData is started.
        getUserData();
        getP().initData();
    }

    private void getUserData() {
        RecommendedChannelBeanOutput interactive = ToplinePreferencesUtil.getInstance().getInteractive();
        // If nothing is stored or the stored list is empty, nothing is set and the adapter keeps
        // its initial items.
        if (interactive != null) {
            List<RecommendedChannelBean> data = interactive.getData();
            if (data != null && data.size() > 0) {
                adapter.setmMyChannelItems(data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves and finishes, and the event is still passed on to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setUserData();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.top_line_net_week));
    }

    public void setMoreList(List<RecommendedChannelBean> list) {
        // A null or empty list is handed to the adapter as null, which empties the other-channel
        // section; both branches refresh the whole grid.
        if (list != null && list.size() > 0) {
            adapter.setmOtherChannelItems(list);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setmOtherChannelItems(null);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ChannelManagerPresenter newP() {
        // The presenter is obtained by class from SpecialStartActivitiesUtil rather than
        // constructed directly.
        return (ChannelManagerPresenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(ChannelManagerPresenter.class);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            // Saves before closing so that reordering done here is kept.
            setUserData();
            finish();
        }
    }

    /**
     * 保存我的频道
     */
    public void setUserData() {
        List<RecommendedChannelBean> data = adapter.getmMyChannelItems();
        // A null or empty list is never written, so removing every channel leaves the previously
        // saved list in preferences.
        if (data != null && data.size() > 0) {
            RecommendedChannelBeanOutput output = new RecommendedChannelBeanOutput();
            output.setData(data);
            ToplinePreferencesUtil.getInstance().setInteractive(output);
        }
    }


    @Override
    public void skinSwitch() {

    }
}
