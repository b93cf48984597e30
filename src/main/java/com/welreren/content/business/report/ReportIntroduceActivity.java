/*
 * Hosts the screen where a report description is typed and picture evidence is attached. It
 * follows a view/presenter split: intent extras build the presenter, the activity forwards header,
 * grid, dialog and activity-result events to it, and the presenter calls back into the show and
 * set methods to update the widgets. The shared ReportIntroduceAdapter holds the chosen images
 * plus one trailing add tile. Its count therefore decides image totals and whether the submit
 * button is enabled.
 */
package com.welreren.content.business.report;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.tnetwork.utils.ThreadPool;
import com.welreren.content.business.util.CursorColorUtils;
import com.welreren.content.business.util.old.SysUtils;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;
import com.welreren.content.business.widget.NoScrollGridView;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description：举报内容编辑界面
 */
public class ReportIntroduceActivity extends ContentTitleActivity implements ReportIntroduceContract.View {

    private EditText reportValue;
    private NoScrollGridView gridView;
    private TextView chatSource, imageSource, reportNumber, reportTitle, reportPicTitle;
    private LinearLayout chatChooseView;
    private ReportIntroduceAdapter myAdapter;
    private RelativeLayout chatView, imageView;
    /**
     * Result code set just before finishing after a successful report, letting the calling screen
     * close as well.
     */
    public final static int ClOSE_VIEW = 14;
    private ReportIntroduceContract.Presenter presenter;
    private View mView;


    /**
     * Builds the presenter from the launching intent's extras and the logged-in user's id. When
     * the intent or its extras are missing, it returns early and leaves presenter unassigned.
     * Every later presenter call depends on this step having run first.
     */
    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        String myUserId = LoginUtils.getInstance().getId();
        String myFeedId = getIntent().getStringExtra(ReportAssist.MY_FEED_ID);
        String reportFeedId = getIntent().getStringExtra(ReportAssist.REPORT_FEED_ID);
        String type = getIntent().getStringExtra(ReportAssist.TYPE);
        // This key is read as a literal and is not one of the ReportAssist constants.
        String reasonId = getIntent().getStringExtra("reasonId");//举报内容类型的ID
        Serializable reportObject = getIntent().getSerializableExtra(ReportAssist.REPORT_OBJECT);
        String reportFeedAvatar = getIntent().getStringExtra(ReportAssist.REPORT_FEED_AVATAR);
        String reportFeedTitle = getIntent().getStringExtra(ReportAssist.REPORT_FEED_TITLE);
        presenter = new ReportIntroducePresenter(this, myUserId, myFeedId, reportFeedId, type,
                reasonId, reportObject, reportFeedAvatar, reportFeedTitle);
    }


    @Override
    public Header onCreateHeader(RelativeLayout rootLayout) {
        Header.Builder builder = new Header.Builder(this, rootLayout);
        builder.setTitle(R.string.tnc_report);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden first, and finish is then posted 100 ms later rather than
                // called at once, so the dismissal is issued before the window goes away.
                SysUtils.dismissKeyBoard(ReportIntroduceActivity.this);
                ThreadPool.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 100);
            }
        });
        builder.setRightButton(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete taps in the grid are switched off before the submit is handed to the
                // presenter. This stops images from being removed while the report is in flight.
                // setDelPic can switch them back on.
                if (myAdapter != null) {
                    myAdapter.setIsDel(false);
                }
                // The description is trimmed, so input made only of spaces reaches the presenter
                // as an empty string.
                presenter.onRightButtonClick(myAdapter, reportValue.getText().toString().trim());
            }
        });

        return builder.build();
    }

    /**
     * Binds every widget before presenter.showViewWithType runs, because the presenter calls back
     * into the show methods that touch those fields.
     */
    @Override
    public View onCreateContentView() {

        mView = View.inflate(getContext(), R.layout.activity_report_introduce_view, null);
        reportTitle = (TextView) mView.findViewById(R.id.tv_report_title);
        chatChooseView = (LinearLayout) mView.findViewById(R.id.ll_chat_choose_value);
        chatView = (RelativeLayout) mView.findViewById(R.id.rl_chat_source);
        imageView = (RelativeLayout) mView.findViewById(R.id.rl_image_source);
        chatSource = (TextView) mView.findViewById(R.id.tv_chat_source);
        imageSource = (TextView) mView.findViewById(R.id.tv_image_source);
        reportValue = (EditText) mView.findViewById(R.id.et_report_value);
        CursorColorUtils.setCursorColor(reportValue, ThemeConfigUtil.getColor("com_cursorColor"));
        reportNumber = (TextView) mView.findViewById(R.id.tv_report_number);
        reportPicTitle = (TextView) mView.findViewById(R.id.report_value_pic);
        gridView = (NoScrollGridView) mView.findViewById(R.id.gridView);

        // Caps the description at 100 characters. reportNumber is given to the filter as its
        // counter view.
        EditTextLengthFilter lengthFilter = new EditTextLengthFilter(getContext(), 100, reportNumber, "");
        reportValue.setFilters(new InputFilter[]{lengthFilter});

        // Creates the adapter with a null list, so the grid starts with a count of 1, holding only
        // the add tile. Later showImageData calls then update this adapter instead of building a
        // new one.
        showImageData(null);
        presenter.showViewWithType();
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.onOpenChooseChatValue(v);
            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onOpenChooseImageValue(myAdapter);
            }
        });

        // Returning true only for ACTION_MOVE consumes drag events so the grid does not scroll.
        // Down and up events still pass through, so item clicks keep working.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return MotionEvent.ACTION_MOVE == event.getAction();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onGridViewItemClick(myAdapter, view, position, id);
            }
        });
    }

    /**
     * Given to every adapter this activity creates. Delete taps from a grid cell are routed to the
     * presenter together with the current adapter.
     */
    ReportDeleteImageContract listener = new ReportDeleteImageContract() {
        @Override
        public void onDeleteImageClick(int position) {
            presenter.onDeleteImageClick(myAdapter, position);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter handles all results, such as returns from the camera or album, after the
        // framework's own handling.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Left empty: the presenter field is assigned in initDataFromFront instead.
     */
    @Override
    public void setPresenter(ReportIntroduceContract.Presenter presenter) {

    }


    /**
     * Shows the text input and its counter and hides the chat-source chooser. It then re-evaluates
     * whether submit is enabled.
     */
    @Override
    public void showView(String reason) {
        reportTitle.setText(R.string.tnc_report_introduce);
        reportValue.setVisibility(View.VISIBLE);
        reportNumber.setVisibility(View.VISIBLE);
        chatChooseView.setVisibility(View.GONE);
        isShowRightButton(reason);
    }

    @Override
    public Context getContext() {
        return ReportIntroduceActivity.this;
    }

    /**
     * 显示来源数者
     *
     * @param sourceNumber
     */
    @Override
    public void showSourceNumber(int sourceNumber, String sourceId) {
        // A zero count shows the plain "choose" label. Any other value is shown as the number
        // followed by the message-count suffix.
        if (sourceNumber != 0) {
            chatSource.setText(sourceNumber + getString(R.string.tnc_report_message_num));
        } else {
            chatSource.setText(getString(R.string.tnc_report_choose));
        }

        // Assumes myAdapter already exists, which onCreateContentView guarantees. A count other
        // than 1 means at least one image sits before the add tile, so the image list is made
        // visible. For example, 3 images give a count of 4, and "3" plus the suffix is shown.
        if (myAdapter.getCount() != 1) {
            gridView.setVisibility(View.VISIBLE);
            mView.findViewById(R.id.rl_report_image_list).setVisibility(View.VISIBLE);
            imageSource.setText((myAdapter.getCount() - 1) + getString(R.string.tnc_report_choose_image_num));
        } else {
            imageSource.setText(getString(R.string.tnc_report_choose));
        }
    }

    /**
     * 显示来源数者
     *
     * @param sourceNumber
     */
    @Override
    public void showImgSourceNumber(int sourceNumber) {
        // sourceNumber is expected to be the adapter count, which includes the add tile. A value
        // of 1 therefore means no images and shows the "choose" label, while 5 would show "4" plus
        // the suffix.
        if (sourceNumber != 1) {
            imageSource.setText((sourceNumber - 1) + getString(R.string.tnc_report_choose_image_num));
        } else {
            imageSource.setText(getString(R.string.tnc_report_choose));
        }
    }


    /**
     * The first call creates and attaches the adapter. Later calls swap its list and notify it,
     * keeping the same adapter instance and its delete flag.
     */
    @Override
    public void showImageData(List<ReportImageSource> data) {

        if (myAdapter == null) {
            myAdapter = new ReportIntroduceAdapter(getContext(), data, listener);
            gridView.setAdapter(myAdapter);
        } else {
            myAdapter.setNotifyData(data);
        }
    }

    /**
     * Unlike showImageData, this always builds a fresh adapter and rebinds the grid. The fresh
     * adapter's delete flag is back at its default of true.
     */
    @Override
    public void setAdapterData(List<ReportImageSource> data) {
        myAdapter = null;
        myAdapter = new ReportIntroduceAdapter(getContext(), data, listener);
        gridView.setAdapter(myAdapter);
    }

    @Override
    public void showToast(String str) {
        ToastUtil.showTextViewPrompt(str);
    }

    @Override
    public void isShowRightButton(String reason) {
        // Submit is enabled only when the adapter holds more than the add tile, meaning at least
        // one image is attached. A missing adapter also disables it.
        if (myAdapter != null && myAdapter.getCount() > 1) {
            mHeader.setRightBtnEnable(true);
        } else {
            mHeader.setRightBtnEnable(false);
        }
    }


    @Override
    public void showDialogReportFinish() {

        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(getResources().getString(R.string.report_success_text));
        bean.setTitleColor(getResources().getColor(R.color.c28));
        bean.setRightButText(getResources().getString(R.string.content_dialog_prompt_confirm));
        // The dialog cannot be dismissed without a button press. Only a callback value of 0 sets
        // ClOSE_VIEW and closes the screen.
        bean.setNotCancel(true);
        bean.setRightButColor(getResources().getColor(R.color.content_color_007aff));

        Resolve<Integer> resolve = new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 0) {

                    setResult(ClOSE_VIEW);
                    finish();
                }
            }
        };
        DialogProvider provider = new DialogProvider();
        provider.showNewDialog(ReportIntroduceActivity.this, bean, resolve);
    }

    @Override
    public void showDialogChooseImage() {

        List<TDialogBean> listStr = new ArrayList<>();
        TDialogBean bean1 = new TDialogBean();
        bean1.setName(getResources().getString(R.string.content_menu_photograph));
        bean1.setColor(getResources().getColor(R.color.content_color_222222));
        listStr.add(bean1);
        TDialogBean bean2 = new TDialogBean();
        bean2.setName(getResources().getString(R.string.content_menu_choose_from_album));
        bean2.setColor(getResources().getColor(R.color.content_color_222222));
        listStr.add(bean2);
        TOperateDialogBean chooseImageDialogBean = new TOperateDialogBean();
        chooseImageDialogBean.setBottomStr(getResources().getString(R.string.cancel));
        chooseImageDialogBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        chooseImageDialogBean.setListStr(listStr);
        Resolve<Integer> resolve = new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {

                // Index 0 matches the first entry added to listStr, the camera option, and 1
                // matches the second, the album option. Any other value does nothing. The null
                // check guards against the presenter never having been built.
                if (presenter == null) return;

                if (integer == 0) {
                    presenter.onTakePicButtonClick();
                } else if (integer == 1) {
                    presenter.onPictureButtonClick(myAdapter);
                }
            }
        };
        DialogProvider provider = new DialogProvider();
        provider.showNewOperateDialog(ReportIntroduceActivity.this, chooseImageDialogBean, resolve);
    }

    /**
     * Does nothing until the adapter exists.
     */
    @Override
    public void setDelPic(boolean isDel) {
        if (myAdapter != null) {
            myAdapter.setIsDel(isDel);
        }
    }
}
