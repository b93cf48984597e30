/*
 * Screen that lists mini-app configurations in a grid and launches the first one when the auth
 * button is pressed. onCreateContentView reads an optional promise tag from the intent, creates
 * the presenter and inflates the layout. initDataForActivity then asks the presenter to load data,
 * and the presenter answers through showData. The promise found by the tag is handed back through
 * getPromise, and the presenter is released in onDestroy.
 */
package com.welreren.tuser.third.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;
import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.BaseTitleActivity;
import com.welreren.tuser.third.adapter.MiniAppsAuthAdapter;
import com.welreren.tuser.third.bean.MiniAppsConfigOutput;
import com.welreren.tuser.third.contract.MiniAppsContract;
import com.welreren.tuser.third.presenter.MiniAppsPresenter;

import java.util.List;

public class MiniAppsActivity extends BaseTitleActivity implements MiniAppsContract.View {

    protected NavigationBar navigationBar;
    private GridView appletList;
    private Button btnAuth;
    private MiniAppsContract.Presenter mPresenter;
    private MiniAppsAuthAdapter mAdapter;
    /**
     * Router promise looked up by the intent's "promiseTag" extra; it stays null when the extra is
     * missing or empty.
     */
    private VPromise promise;
    @Override
    public View onCreateContentView() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (!TextUtils.isEmpty(bundle.getString("promiseTag"))) {
                promise = AndroidRouter.findPromiseByTag(bundle.getString("promiseTag"));
            }
        }
        // Created here so that initDataForActivity can call loadData on it; while mPresenter is
        // null that load is skipped.
        mPresenter = new MiniAppsPresenter(this);
        View view = View.inflate(this, R.layout.activity_mini_apps_auth, null);
        navigationBar = (NavigationBar) view.findViewById(R.id.in_1);
        navigationBar.init(new NavigationBuilder()
                .setTitle(getString(R.string.toonuser_legal_title))
                .setType(1)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        // Back closes the screen; right and title clicks are ignored.
                        finish();
                    }

                    @Override
                    public void onRightClick() {

                    }

                    @Override
                    public void onTitleClick(String title) {

                    }
                }));
        appletList = (GridView)view.findViewById(R.id.gv_applet_list);
        btnAuth = (Button)view.findViewById(R.id.btn_third_auth);
        return view;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        if (mPresenter != null)
            mPresenter.loadData();
    }

    @Override
    public VPromise getPromise() {
        return promise;
    }

    @Override
    public void showData(final List<MiniAppsConfigOutput> list) {
        // A null or empty result only hides the grid; the adapter keeps whatever rows it had
        // before.
        if (list == null || list.isEmpty()){
            appletList.setVisibility(View.GONE);
        }else {
            appletList.setVisibility(View.VISIBLE);
            // The adapter is built on the first non-empty result and refreshed through setList
            // after that, so the grid keeps one adapter.
            if (mAdapter == null){
                mAdapter = new MiniAppsAuthAdapter(this,list);
                appletList.setAdapter(mAdapter);
            }else {
                mAdapter.setList(list);
            }
        }
        // The listener is replaced on each call, so a click uses the list from the latest
        // showData: with an empty or null list it does nothing, otherwise it opens the first
        // entry.
        btnAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && !list.isEmpty()){
                    mAdapter.jumpApplets(list.get(0));
                }
            }
        });
    }

    @Override
    public void setPresenter(MiniAppsContract.Presenter presenter) {
            mPresenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.onDestroyPresenter();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
