/*
 * Implements a comment input bar with an avatar, a text field, an optional attached image with a
 * delete button, an image-picker button and a send button. All of these are bound to the
 * ContentCommentInput model held by the base class. initElement finds the child views and wires
 * one throttled click listener; initData then copies the model into the views. Edits flow back
 * into the model: the text watcher stores trimmed text, and toggleImg stores the image path.
 * Clicks dispatch through onClickEvent to the base class's mClickBack. When initData receives a
 * model whose image path differs from the previous one, the old local file is deleted on an IO
 * thread.
 */
package com.syvero.content.topline.common.widget.input.view;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.content.topline.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.listener.OnClickListenerThrottle;
import com.welreren.content.business.util.KeyboardUtils;
import com.welreren.content.business.util.file.SDCardHelper;
import com.welreren.content.business.widget.input.bean.ActionBean;
import com.welreren.content.business.widget.input.bean.ContentCommentInput;
import com.welreren.content.business.widget.input.view.BaseInputToolbarView;

public class TopLineInputToolbarView extends BaseInputToolbarView {

    private ToonDisplayImageConfig displayImageConfig;

    private ImageView comment_header;
    protected View comment_choose_img;
    private View comment_extra_img;
    private ImageView comment_img;
    private View comment_img_del_btn;
    private EditText comment_edt;
    private View comment_send_btn;
    private View rootView;
    private boolean mPicUsable = true;
    private OnClickListenerThrottle clickListenerThrottle;


    public TopLineInputToolbarView(Context context) {
        this(context, null);
    }

    public TopLineInputToolbarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopLineInputToolbarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopLineInputToolbarView);
        // pic_usable defaults to true when the attribute is not set in XML.
        mPicUsable = typedArray.getBoolean(R.styleable.TopLineInputToolbarView_pic_usable, true);
        typedArray.recycle();
        // This has an effect only if comment_choose_img was already found while the superclass
        // constructor ran; otherwise it returns without touching visibility.
        initChooseBtnVisibility();
    }

    @Override
    public LinearLayout getRootView() {
        if (mContext != null) {
            if (rootView == null) {
                // inflate with a non-null root attaches the layout to this view and returns this
                // view itself. The LinearLayout check below therefore tests this view's own class.
                rootView = LayoutInflater.from(mContext).inflate(R.layout.topline_comment_toolbar, this);
            }
            if (rootView instanceof LinearLayout) {
                return (LinearLayout) rootView;
            }
        }

        return null;
    }

    /**
     * This flag makes initData attach the layout transition only the first time it runs.
     */
    private boolean isSetViewAnim = false;

    /**
     * 为了解决加载图片时候 进行的动画
     *
     * @param layout
     */
    protected void setViewAnim(ViewGroup layout) {
        if (layout == null) {
            return;
        }
        // A default LayoutTransition animates children being added, removed or changing visibility
        // inside the given group.
        LayoutTransition mTransitioner = new LayoutTransition();
        layout.setLayoutTransition(mTransitioner);
    }

    @Override
    public void initElement() {
        // Images bypass the memory and disk caches and decode as RGB_565 (2 bytes per pixel). An
        // empty or failed URI shows the loading-fail drawable.
        displayImageConfig = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.content_loading_fail_img)
                .showImageOnFail(R.drawable.content_loading_fail_img)
                .build();

        // All four buttons share this one throttled listener, which forwards to onClickEvent.
        clickListenerThrottle = new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                TopLineInputToolbarView.this.onClickEvent(view);
            }
        };

        comment_header = (ImageView) findViewById(R.id.comment_header);
        comment_choose_img = findViewById(R.id.comment_choose_img);
        comment_edt = (EditText) findViewById(R.id.comment_edt);
        comment_extra_img = findViewById(R.id.comment_extra_img);
        comment_img = (ImageView) findViewById(R.id.comment_img);
        comment_img_del_btn = findViewById(R.id.comment_img_del_btn);
        comment_send_btn = findViewById(R.id.comment_send_btn);

        listenEvent();
    }

    public void initChooseBtnVisibility() {
        if (comment_choose_img == null) {
            return;
        }
        if (mPicUsable) {
            comment_choose_img.setVisibility(VISIBLE);
        } else {
            comment_choose_img.setVisibility(GONE);
        }
    }

    @Override
    public void initData(ContentCommentInput mContentCommentInput) {
        //获取 旧ｕｒｌ
        final String oldImgPath = this.mContentCommentInput == null ? "" : this.mContentCommentInput.getmImgPath();
        // The old path must be read before the field is overwritten below. When the same model
        // object is passed back, as resetContent and clickDelImg do, both paths are read after the
        // change, so no file is deleted.
        final String newImgPath = mContentCommentInput == null ? "" : mContentCommentInput.getmImgPath();

        this.mContentCommentInput = mContentCommentInput;
        initAuthorData();
        initContentData();
        // The order matters: toggleImg may set the model's path to null, and toggleSendBtn then
        // reads the updated model.
        initImgData();

        toggleSendBtn();

        if (!isSetViewAnim) {
            setViewAnim((ViewGroup) findViewById(R.id.comment_send_btn_block));
            isSetViewAnim = true;
        }

        // The file deletion runs on an IO thread with zero delay. For example, going from
        // /sd/a.jpg to a new model with an empty path removes a.jpg, while an unchanged path keeps
        // the file.
        ThreadPool.postIOThreadDelayed(new Runnable() {
            @Override
            public void run() {
                if (isNeedtransfer() && !TextUtils.isEmpty(oldImgPath) && !TextUtils.equals(oldImgPath, newImgPath)) {//删除需要改变的 图片
                    SDCardHelper.removeFileFromSDCard(oldImgPath);
                }
            }
        }, 0);

    }

    protected void initImgData() {
        if (getmContentCommentInput() == null) {
            return;
        }
        // Besides updating the views, toggleImg writes the path back into the model, turning an
        // empty path into null.
        toggleImg(getmContentCommentInput().getmImgPath());
    }

    protected void initContentData() {
        if (getmContentCommentInput() == null) {
            return;
        }
        if (comment_edt != null) {
            String txt = getmContentCommentInput().getmTxt();
            String hint = getmContentCommentInput().getmHint();
            if (!TextUtils.isEmpty(txt)) {
                // setText fires the text watcher from listenEvent, which stores the trimmed text
                // back into the model.
                comment_edt.setText(txt);
            } else {
                comment_edt.setText("");
                comment_edt.setHint(hint);
            }
        }
    }

    protected void initAuthorData() {
        if (getmContentCommentInput() == null) {
            return;
        }
        AuthorBean mAuthorBean = getmContentCommentInput().getmAuthorBean();
        if (mAuthorBean != null && !TextUtils.isEmpty(mAuthorBean.getAvatar()) && comment_header != null) {
            // The avatar is loaded only when a non-empty URL and the header view both exist;
            // otherwise the header keeps its previous image.
            loadImg(mAuthorBean.getAvatar(), comment_header);
        }
    }

    public void resetContent() {
        if (mContentCommentInput == null) {
            return;
        }
        // The image path is cleared on this same object, so the initData call below sees no change
        // and deletes no file.
        mContentCommentInput.setmTxt("");
        mContentCommentInput.setmImgPath("");
        initData(mContentCommentInput);
    }

    @Override
    public void doAction(ActionBean actionBean) {
        if (actionBean == null) {
            // A null action simply opens the keyboard with the cursor at the end of the text. An
            // empty action string is ignored, and an unrecognised one falls through the switch
            // with no effect.
            openEdt(-1);
            return;
        }
        String action = actionBean.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        int cursorIndex = actionBean.getCursorIndex();
        switch (action) {
            case "contentCommentActionOpenEdt":
                openEdt(cursorIndex);
                break;
            case "contentCommentActionOpenChooseImg":
                if (comment_choose_img != null) {
                    chooseImg(comment_choose_img);
                }
                break;
            case "contentCommentActionClickSend":
                clickSend();
                break;
        }
    }

    /**
     * 打开软键盘
     *
     * @param cursorIndex 光标移到的位置 若不在 1 到文本长度之间 则自动放到尾部
     */
    private void openEdt(int cursorIndex) {
        if (comment_edt != null) {
            String txt = comment_edt.getText().toString();
            int length = txt.length();
            // For text "abc", an index of 2 puts the cursor at 2, while 0 or 5 moves it to the end
            // at 3.
            if (cursorIndex > 0 && cursorIndex <= length) {
                comment_edt.setSelection(cursorIndex);
            } else {
                comment_edt.setSelection(length);
            }
            KeyboardUtils.openSoftKeyboard(comment_edt);
        }
    }

    protected void toggleSendBtn() {
        if (getmContentCommentInput() == null) {
            return;

        }
        if (comment_send_btn == null) {
            return;
        }
        boolean isEdtEmpty = TextUtils.isEmpty(getmContentCommentInput().getmTxt());
        boolean isImgEmpty = TextUtils.isEmpty(getmContentCommentInput().getmImgPath());
        // The button stays visible while either trimmed text or an image path is present.
        comment_send_btn.setVisibility(isEdtEmpty && isImgEmpty ? GONE : VISIBLE);//当 edt 和img都只是 空的时候设为GONE
    }

    private void toggleImg(String imgUrl) {
        if (comment_extra_img == null) {
            return;
        }
        if (comment_img == null) {
            return;
        }

        if (getmContentCommentInput() == null) {
            return;
        }
        // An empty path clears the bitmap, hides the image area and stores null, so "" and null
        // end up the same in the model.
        if (TextUtils.isEmpty(imgUrl)) {
            comment_img.setImageBitmap(null);
            comment_extra_img.setVisibility(GONE);
            getmContentCommentInput().setmImgPath(null);
        } else {
            comment_extra_img.setVisibility(VISIBLE);
            loadImg(imgUrl, comment_img);
            getmContentCommentInput().setmImgPath(imgUrl);
        }
    }

    private void loadImg(String imgUrl, ImageView imageView) {
        if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {//判断是是不是网址
            imgUrl = "file://" + imgUrl;
        }

        ToonImageLoader.getInstance().displayImage(imgUrl, imageView, displayImageConfig);
    }

    protected void listenEvent() {
        if (comment_edt != null) {
            // The filter receives the string resource along with the 600 limit.
            InputFilter[] filters = {new EditTextLengthFilter(getContext(), 600, getContext().getString(R.string.comment_content_hint_length))};//不能输入超过 600个字
            comment_edt.setFilters(filters);
            comment_edt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (getmContentCommentInput() != null && s != null) {
                        // Because the text is stored trimmed, whitespace-only input counts as
                        // empty and hides the send button.
                        getmContentCommentInput().setmTxt(s.toString().trim());
                    }

                    toggleSendBtn();
                }
            });
        }

        if (comment_choose_img != null) {
            comment_choose_img.setOnClickListener(clickListenerThrottle);
        }
        if (comment_img != null) {
            comment_img.setOnClickListener(clickListenerThrottle);
        }
        if (comment_img_del_btn != null) {
            comment_img_del_btn.setOnClickListener(clickListenerThrottle);
        }
        if (comment_send_btn != null) {
            comment_send_btn.setOnClickListener(clickListenerThrottle);
        }

    }

    public void onClickEvent(View view) {
        // Dispatch goes by view id, so any other view sharing the throttled listener is ignored.
        int id = view.getId();
        if (id == R.id.comment_choose_img) {
            chooseImg(view);
        } else if (id == R.id.comment_img) {
            clickImg();
        } else if (id == R.id.comment_img_del_btn) {
            clickDelImg();
        } else if (id == R.id.comment_send_btn) {
            clickSend();
        }
    }

    protected void chooseImg(View view) {
        if (mClickBack != null) {
            mClickBack.clickPhoto(view);
        }
    }

    private void clickImg() {
        if (mClickBack != null && getmContentCommentInput() != null) {
            mClickBack.clickCommentImg(getmContentCommentInput().getmImgPath());
        }
    }

    private void clickDelImg() {
        if (getmContentCommentInput() != null) {
            // Clearing the path and re-rendering hides the image area and updates the send button
            // before the callback runs.
            getmContentCommentInput().setmImgPath(null);
            initData(getmContentCommentInput());
        }
        if (mClickBack != null) {
            mClickBack.clickDelImg();
        }
    }

    protected void clickSend() {
        if (mClickBack != null && getmContentCommentInput() != null) {
            // The callback receives the field's live, untrimmed Editable, while the model holds
            // the trimmed copy.
            mClickBack.clickSend(comment_edt.getText(), getmContentCommentInput().getmImgPath(), getmContentCommentInput().getmAuthorBean());
        }
    }


    public EditText getComment_edt() {
        return comment_edt;
    }


    @Override
    public boolean isNeedtransfer() {
        // Returning true lets initData delete the previous image file whenever the path changes.
        return true;
    }

}
