/*
 * Loads suggested icons for the chooser screen and returns the chosen one. loadActivityData shows
 * a loading dialog and fetches icons on an IO thread. On the main thread it then either passes
 * their URLs to the view or shows an empty-state view. updateLinkIcon packs the choice into an
 * Intent under EX_ICON. onDestroyPresenter clears the view, so callbacks that arrive afterwards
 * return early.
 */
package com.syvero.forum.view.link;

import android.content.Intent;

import com.syvero.forum.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

class ForumLinkIconChoosePresenter implements LinkIconChooseContract.Presenter {
    /**
     * Extra key under which the caller reads the chosen icon URL.
     */
    static final String EX_ICON = "icon";

    private LinkIconChooseContract.View mView;
    private final ForumLinkIconChooseModel mModel;

    public ForumLinkIconChoosePresenter(LinkIconChooseContract.View view) {
        this.mView = view;
        this.mModel = new ForumLinkIconChooseModel();
    }

    @Override
    public void updateLinkIcon(String icon) {
        Intent intent = new Intent();
        intent.putExtra(EX_ICON, icon);
        // The activity's openFrontView sets this intent as a RESULT_OK result and finishes.
        mView.openFrontView(intent);
    }

    @Override
    public void loadActivityData() {
        mView.showLoadingDialog(true);
        mModel.getListIcon()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<ForumLinkIconChooseModel.LinkIconBean>>() {
                    @Override
                    public void call(List<ForumLinkIconChooseModel.LinkIconBean> beans) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();

                        if (beans != null) {
                            // Keeps the list order, so a grid position maps straight back to an
                            // index in this list.
                            List<String> iconUrls = new ArrayList<>(beans.size());

                            for (ForumLinkIconChooseModel.LinkIconBean bean : beans) {
                                // A null element ends the whole callback here: the dialog is
                                // already dismissed, but neither the icons nor the empty view is
                                // shown.
                                if (bean == null) {
                                    return;
                                }
                                iconUrls.add(bean.getIcon());
                            }

                            mView.setSuggestIcons(iconUrls);
                        } else {
                            // A null list gets the same empty-state view as a failed request. An
                            // empty list instead passes an empty URL list to the view.
                            mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", -2, -2);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (mView == null) {
                            return;
                        }
                        // The dialog is dismissed before the empty-state view is shown, matching
                        // the success path.
                        mView.dismissLoadingDialog();
                        mView.showNoDataView(R.drawable.icon_empty_non_net, "common_000_001", -2, -2);
                    }
                });
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
