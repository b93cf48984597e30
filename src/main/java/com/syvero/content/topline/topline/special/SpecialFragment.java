/*
 * Supplies the special-topic list screen to the ToplineFragment base: a header with back, title
 * and share, no search, a divider decoration, and a SpecialPresenter created on first request. The
 * presenter receives the fragment's arguments once, at creation, and is told to clean up in
 * onDestroy. Its loading calls show or hide a shared loading dialog.
 */
package com.syvero.content.topline.topline.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.ToplineFragment;
import com.syvero.content.topline.topline.ToplineItemDecoration;
import com.welreren.content.business.list.base.AContentListPresenter;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.ResourcesUtils;
import com.welreren.content.business.util.ScreenUtils;
import com.welreren.content.business.view.ContentLoadingDialog;
import com.welreren.content.business.view.base.Header;

public class SpecialFragment extends ToplineFragment implements SpecialContract.View {

    private   SpecialPresenter mPresenter;

    @Override
    protected Header onCreateHeader(RelativeLayout headContainer) {
        Header.Builder builder = new Header.Builder(getContext(), headContainer);
        builder.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Back finishes the whole host activity rather than only leaving the fragment.
                getActivity().finish();
            }
        });
        builder.setMiddleTitle(getString(R.string.topline_special_title));
        builder.setNormalIcon(R.drawable.topline_detail_share, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // mPresenter is assigned only in getPresenter, so a tap reaches the presenter once
                // getPresenter has run.
                mPresenter.onShare();
            }
        });
        return builder.build();
    }

    @Override
    protected boolean isShowSearch() {
        return false;
    }

    @Override
    public AContentListPresenter getPresenter() {
        // Lazy creation makes repeated calls return the same presenter, so initPresenter sees the
        // arguments only once.
        if(mPresenter==null) {
            mPresenter = new SpecialPresenter(getContext(),this);
            mPresenter.initPresenter(getArguments());
        }
        return mPresenter;
    }


    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        int dividerColor = ResourcesUtils.getColor(getContext(), R.color.c20);
        int paddingColor = ResourcesUtils.getColor(getContext(), R.color.color_f2f2f4);
        ToplineItemDecoration toplineItemDecoration = new ToplineItemDecoration(ScreenUtils.dp2px(0.7f), dividerColor, paddingColor, false);
        return toplineItemDecoration;
    }

    @Override
    public void showLoading() {
        String showText = ResourcesUtils.getString(getContext(), R.string.top_line_loading);
        ContentLoadingDialog.showDialog(getContext(), showText, true);
    }

    @Override
    public void dissMissLoading() {
        ContentLoadingDialog.hideDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before getPresenter ever ran.
        if(mPresenter!=null){
            mPresenter.onDestroy();
        }
    }

}
