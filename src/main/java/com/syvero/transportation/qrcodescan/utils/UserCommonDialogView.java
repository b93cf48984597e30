/*
 * A styled alert dialog with content text, an optional title, a confirm button, an optional cancel
 * button and an optional text input, which reports the user's choice through a DialogViews_ask
 * callback. Every public constructor goes through createDialog, which sets the layout, binds the
 * views with initView, configures them and wires the buttons in setDataAndListener. A button click
 * sets isNoDismissCallBack before closing, so doDismiss is reported only when the dialog goes away
 * by other means, such as back or an outside touch. The context passed in must be an Activity,
 * since close casts it.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.adapter.DialogBaseAdapter;
import com.welreren.content.business.app.AppContextUtils;

import java.util.List;
import java.util.Map;

public class UserCommonDialogView extends Dialog {
    /**
     * 操作的回调
     */
   public  DialogViews_ask mAction_ask;

    /**
     * Public so that callers such as UserDialogUtils can set the button labels after construction.
     */
    public TextView confirm;
    public TextView cancel;
    private Context mContext;
    /**
     * Chooses which views initView binds: 0 for the message layout, 1 for the list layout.
     */
    private int mType;
    private EditText input;
    private TextView mTitle;
    private TextView mContent;
    private LinearLayout llBottom;
    private ListView mListView;
    /**
     * Once set by a click it is never cleared, so every later dismissal of the same dialog skips
     * doDismiss.
     */
    private boolean isNoDismissCallBack;

    private final int margin = (int) AppContextUtils.getAppContext().getResources().getDisplayMetrics().density * 20;


    public UserCommonDialogView(Context context, boolean isNeed, String content, int confirmColor, int cancelColor, DialogViews_ask action_ask) {
        super(context, R.style.dialog_normal);
        // No title is passed, so the content gets the extra top margin; isNeed decides whether the
        // cancel button shows.
        createDialog(context, false, isNeed, null, content, false, null, confirmColor, cancelColor, action_ask);
    }



    public UserCommonDialogView(Context context, boolean isTwoBtn, String title, CharSequence content, int confirmColor, int cancelColor, DialogViews_ask action_ask) {
        super(context, R.style.dialog_normal);
        createDialog(context, false, isTwoBtn, title, content, false, null, confirmColor, cancelColor, action_ask);
    }

    /**
     * @param context        上下文数据
     * @param isPassword     输入框是否为密码类型
     * @param isTwoBtns      是否是两个按钮
     * @param title          标题，为空时不显示标题
     * @param content        内容
     * @param isInputContent 是否需要输入文本内容
     * @param inputHint      要输入内容的提示
     * @param confirmColor   点击确定按钮的文字颜色，传入0时不进行修改
     * @param cancelColor    点击取消按钮的文字颜色，传入0时不进行修改
     * @param action_ask      回调的接口对象
     */
    public UserCommonDialogView(Context context, boolean isPassword, boolean isTwoBtns, String title, String content, boolean isInputContent, String inputHint, int confirmColor, int cancelColor, DialogViews_ask action_ask) {
        super(context, R.style.dialog_normal);
        createDialog(context, isPassword, isTwoBtns, title, content, isInputContent, inputHint, confirmColor, cancelColor, action_ask);
    }






    private void initView() {
        // Must run after setContentView, since findViewById searches the content just set; in mode
        // 0 the list field stays null, and in mode 1 the button and text fields do.
        if (mType == 0) {
            mTitle = (TextView) findViewById(R.id.tv_dialog_title);
            mContent = (TextView) findViewById(R.id.tv_dialog_content);
            confirm = (TextView) findViewById(R.id.tv_dialog_confirm);
            cancel = (TextView) findViewById(R.id.tv_dialog_cancel);
            input = (EditText) findViewById(R.id.et_dialog_input);
            llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        } else if (mType == 1) {
            mListView = (ListView) findViewById(R.id.dialog_operate_listView);
        }

    }

    private void createDialog(Context context, boolean isPassword, boolean isTwoBtns, String title,
                              CharSequence content, boolean isInputContent, String inputHint, int confirmColor, int cancelColor, DialogViews_ask action_ask) {
        mType = 0;
        this.mContext = context;
        // The layout must be set before initView, or each findViewById returns null.
        setContentView(com.syvero.transportation.R.layout.user_common_dialog);

        this.mAction_ask = action_ask;

        initView();

        // content is a CharSequence, so styled text keeps its spans.
        mContent.setText(content);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
        } else {
            // Without a title, the content gets a 20 dp top margin in place of the title.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) mContent.getLayoutParams();
            layoutParams.topMargin = ScreenUtil.dp2px(20);
            mContent.setLayoutParams(layoutParams);
        }

        // A color of 0 keeps the layout's own color, so fully transparent black cannot be chosen
        // here.
        if (confirmColor != 0) {
            confirm.setTextColor(confirmColor);
        }
        if (cancelColor != 0) {
            cancel.setTextColor(cancelColor);
        }

        // A single button gets a different bottom background than the two-button layout.
        if (!isTwoBtns) {
            cancel.setVisibility(View.GONE);
            llBottom.setBackgroundResource(R.drawable.dialog_bottom_line);
        } else {
            llBottom.setBackgroundResource(R.drawable.dialog_bottom_bg);
            cancel.setVisibility(View.VISIBLE);
        }

        // The input keeps its layout visibility unless requested; password mode adds the
        // hidden-text variation to plain text.
        if (isInputContent) {
            input.setVisibility(View.VISIBLE);
            input.setHint(inputHint);
            input.setInputType(isPassword ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
        }
        // Listeners are attached last, once every view is bound.
        setDataAndListener();
    }

    private void createOperateDialog(Context context, List<String> mTitleList, List<Integer> mIdList,
                                     Map<Integer, String> mRightTvList, int mType, final DialogViews_ask.DialogViews_askImpl listener) {
        this.mType = 1;
        setContentView(R.layout.dialog_operate);
        initView();
        mAction_ask = listener;
        DialogBaseAdapter adapter = new DialogBaseAdapter(context, mTitleList, mRightTvList, mIdList, mType);
        mListView.setAdapter(adapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isNoDismissCallBack = true;
                dismiss();
                if (listener != null) {
                    listener.doOk("" + position);
                }
            }
        });
        if (mType == 0) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            layoutParams.setMargins(margin, margin, margin, margin);
            mListView.setLayoutParams(layoutParams);
            mListView.setBackgroundResource(R.drawable.view_org_pop_bg);
        }
    }


    private Point buildViewSize(int width, int hight) {
        Point point = new Point();
        double length = ScreenUtil.dp2px(204) * 1.0;
        if (width > hight) {
            double y = hight / (width / length);
            point.x = (int) length;
            point.y = (int) y;
        } else if (width == hight) {
            point.x = point.y = ScreenUtil.dp2px(150);

        } else {
            double x = width / (hight / length);
            point.x = (int) x;
            point.y = (int) length;
        }
        return point;

    }

    /**
     * 页面按钮的监听，以及内容的赋值
     */
    private void setDataAndListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                // close posts the dismissal, and runOnUiThread runs it at once when the click
                // arrives on the UI thread, so the dialog is already gone when the callback runs.
                close();
                if (mAction_ask != null) {
                    // Only a DialogViews_askImpl subclass receives the trimmed input, through
                    // doOk(String); any other DialogViews_ask gets doOk() without it, and an
                    // Impl's doOk() is never called here.
                    if (mAction_ask instanceof DialogViews_ask.DialogViews_askImpl) {
                        DialogViews_ask.DialogViews_askImpl impl = (DialogViews_ask.DialogViews_askImpl) mAction_ask;
                        impl.doOk(getEditText());
                    } else {
                        mAction_ask.doOk();
                    }
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNoDismissCallBack = true;
                close();
                if (mAction_ask != null) {
                    mAction_ask.doCancel();
                }
            }
        });
    }

    public void close() {
        // Skipped while the activity is finishing; the cast throws ClassCastException if the
        // dialog was built with a non-Activity context.
        if (!((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Prevents a second dismiss of a dialog that is already hidden.
                    if (isShowing()) {
                        dismiss();
                    }
                }
            });

        }
    }


    public String getEditText() {
        // Reads the input even when it is hidden, which then gives whatever text the field holds,
        // usually "".
        return input.getText().toString().trim();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Dialog.cancel from back or an outside touch also ends here, so those paths report
        // doDismiss while button clicks do not.
        if (mAction_ask != null && !isNoDismissCallBack) {
            mAction_ask.doDismiss();
        }
    }

    /**
     * 对话框操作的回调
     */
    public interface DialogViews_ask {
        /**
         * 操作成功的回调
         */
        void doOk();

        /**
         * 操作取消的回调
         */
        void doCancel();

        void doDismiss();

        /**
         * Empty defaults, so callers override only the callbacks they need; it also adds
         * doOk(String), which the confirm button uses to pass the input text.
         */
        class DialogViews_askImpl implements DialogViews_ask {
            @Override
            public void doOk() {

            }

            @Override
            public void doCancel() {

            }

            @Override
            public void doDismiss() {

            }

            public void doOk(String inputContent) {

            }
        }
    }

}
