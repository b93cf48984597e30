/*
 * Shows one page of guest book messages, filtered by a status passed through newInstance. The
 * status is stored in the arguments and read back in onCreate. initView uses it to pick the
 * adapter mode and the empty text, and getData then sends it to the presenter. The presenter
 * replies through showDataView or showEmptyDataView, which switch between the list and the empty
 * text.
 */
package com.syvero.business.contact.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.business.contact.adapter.GuestBookItemAdapter;
import com.syvero.business.contact.bean.MessageListOutput;
import com.syvero.business.contact.contract.GovernmentGuestBookListContract;
import com.syvero.business.contact.presenter.GovernmentGuestBookListPresenter;
import com.syvero.phoenix.R;

import java.util.List;

public class GuestBookListFragment extends Fragment implements GovernmentGuestBookListContract.View {
    private RecyclerView mRecycleView;
    private TextView mEmptyView;
    private View view;
    private static final String ARG_PARAM1 = "param1";//已回复2，未回复1
    private GuestBookItemAdapter adapter;
    /**
     * Stays 0 when the fragment has no arguments; initView then shows the answered empty text and
     * the presenter is asked for status 0.
     */
    private int mParam1;
    /**
     * Created at field initialization with this fragment as its view, before onCreate runs;
     * setPresenter ignores any replacement.
     */
    private GovernmentGuestBookListContract.Presenter mPresenter = new GovernmentGuestBookListPresenter(this);
    private MyGovernmentGuestBookActivity activity;

    public static GuestBookListFragment newInstance(int param1) {
        GuestBookListFragment fragment = new GuestBookListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        activity = (MyGovernmentGuestBookActivity) getActivity();
        super.onActivityCreated(savedInstanceState);
    }

    public GuestBookListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);//接收参数
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_guest_book_list, container, false);
        // initView must run before getData so the adapter and views exist if the presenter answers
        // straight away.
        initView();
        getData();
        return view;
    }

    private void initView() {
        mEmptyView = (TextView) view.findViewById(com.email.t.message.R.id.empty_view);
        mRecycleView = (RecyclerView) view.findViewById(com.syvero.forum.R.id.recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new GuestBookItemAdapter(getActivity(), mParam1);
        mRecycleView.setAdapter(adapter);
        // Only status 1 selects the unanswered text; every other value, such as 2 or 0, gets the
        // answered text.
        if(mParam1 == 1){
            mEmptyView.setText(getString(R.string.contact_empty_unanswered));
        }else{
            mEmptyView.setText(getString(R.string.contact_empty_answered));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void setPresenter(GovernmentGuestBookListContract.Presenter presenter) {

    }

    public void getData() {
        mPresenter.getGuestBookList(mParam1);
    }

    @Override
    public void showDataView(List<MessageListOutput> datalist) {
        // The list goes to the adapter first, then visibility switches so the list replaces the
        // empty text.
        adapter.setData(datalist);
        mRecycleView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    public void showEmptyDataView() {
        mRecycleView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }


}
