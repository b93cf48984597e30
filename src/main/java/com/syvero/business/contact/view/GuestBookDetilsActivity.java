/*
 * Shows one guest book message and, when it is treated as answered, its reply. onCreateContentView
 * inflates the layout, reads the intent extras and creates the presenter, finds the views, and
 * only then asks the presenter for data. Because of that order, a callback that arrives at once
 * still finds every view in place. The presenter answers through showDataView or
 * showEmptyDataView.
 */
package com.syvero.business.contact.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.business.contact.bean.MessageListOutput;
import com.syvero.business.contact.contract.GovernmentGuestBookDetilsContract;
import com.syvero.business.contact.presenter.GovernmentGuestBookDetilsPresenter;
import com.syvero.phoenix.R;
import com.welreren.toon.common.base.BaseTitleActivity;
import com.welreren.toon.common.ui.view.Header;

public class GuestBookDetilsActivity extends BaseTitleActivity implements GovernmentGuestBookDetilsContract.View {
    private GovernmentGuestBookDetilsPresenter presenter;
    private View mView;
    /**
     * Holds the guestbook_id extra, which getData passes to the presenter; it is 0 when the intent
     * carries no extras.
     */
    private int unitId;
    /**
     * 1 marks an unanswered message, and showDataView treats any other value, including the
     * default 0, as answered.
     */
    private int guestbookType;
    private TextView guestbookTime, guestbookDepartment, guestbookContent, replayTime, replayDepartment, replayContent;
    private RelativeLayout emptyLayout;
    private LinearLayout replayLayout;
    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle("我的留言");
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_guest_book_detils, null);
        initIntentData();
        initView();
        getData();
        return mView;
    }

    private void initIntentData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            unitId = getIntent().getIntExtra("guestbook_id", 0);
            guestbookType = getIntent().getIntExtra("guestbook_type", 0);
        }
        presenter = new GovernmentGuestBookDetilsPresenter(this);
    }

    private void initView() {
        emptyLayout = (RelativeLayout) mView.findViewById(R.id.empty_layout);
        replayLayout = (LinearLayout) mView.findViewById(R.id.replay_layout);
        guestbookTime = (TextView) mView.findViewById(cn.jzvd.R.id.time);
        guestbookDepartment = (TextView) mView.findViewById(R.id.guestbook_department);
        guestbookContent = (TextView) mView.findViewById(R.id.guestbook_content);
        replayTime = (TextView) mView.findViewById(R.id.replay_time);
        replayDepartment = (TextView) mView.findViewById(R.id.replay_department);
        replayContent = (TextView) mView.findViewById(R.id.replay_content);
    }

    @Override
    public void showDataView(MessageListOutput message) {
        guestbookTime.setText(message.getMessageTime());
        guestbookDepartment.setText(message.getDeptName());
        guestbookContent.setText(message.getMessageInfo());
        // The branch follows the type passed in the intent, not any field of the message itself.
        if(guestbookType == 1){ //未回复
            replayLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }else{  //已回复
            replayLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            replayTime.setText(message.getAnswerTime());
            // The reply department reuses getDeptName, the same value shown for the original
            // message.
            replayDepartment.setText(message.getDeptName());
            replayContent.setText(message.getAnswerInfo());
        }
    }

    @Override
    public void showEmptyDataView() {
        // Only the reply area is switched; the message fields keep whatever text they already
        // held.
        replayLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(GovernmentGuestBookDetilsContract.Presenter presenter) {

    }

    public void getData(){
        // Relies on initIntentData having run, since presenter is null before it and unitId would
        // still be 0.
        presenter.getGuestBookList(unitId);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
