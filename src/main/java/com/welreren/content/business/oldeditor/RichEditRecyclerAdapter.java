/*
 * Renders an ordered list of ContentBean blocks (title, text, image, map, video and voice) as an
 * editable document and keeps that list in step with what the user types, inserts and deletes.
 * Each text or title EditText carries a position tag. When it gains focus, the shared focus
 * listener gives it a fresh TextWatcher that writes edits back into data and tells the presenter
 * whether publishing is allowed. The add methods build beans and pass them to insertElements,
 * which splits the focused text at the cursor and keeps a text block after each inserted item; the
 * delete paths join the text blocks on either side of a removed item. The shared state
 * lastFocusEdit chooses between inserting at the cursor and appending, and emojiEdit must be set
 * by listenerEmojiEdit before addEmoji does anything.
 */
package com.welreren.content.business.oldeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.syvero.toon.view.alphabetical.ContactRecylerViewHolder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.EditTextLengthFilter;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.widgets.voice.VoicePlayView;
import com.welreren.content.business.editor.utils.RichTextUtils;
import com.welreren.content.business.emoji.FaceModuleRouter;
import com.welreren.content.business.map.PluginMapLocationBean;
import com.welreren.content.business.util.ContentLog;
import com.welreren.content.business.util.CursorColorUtils;
import com.welreren.content.business.util.KeyboardUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RichEditRecyclerAdapter extends RecyclerView.Adapter<ContactRecylerViewHolder> {

    private static final String tag = "RichEditRecyclerAdapter";

    private static final int mNumberZero = 0;
    private static final int mNumberOne = 1;

    private static final String mStrEmpty = "";

    private static final int mNumNegative = -1;

    /**
     * Fixed size stored on every map bean by addMap as its image width and height.
     */
    private static final int MAPVIEW_WIDTH = 379;
    private static final int MAPVIEW_HEIGHT = 240;

    /**
     * Used to inflate item layouts, read string resources and create voice play views.
     */
    protected Context context;
    //data
    protected ArrayList<ContentBean> data = new ArrayList<ContentBean>();

    //List中editText
    private EditText firstEdit;

    //当前焦点EditText
    private EditText lastFocusEdit;

    /**
     * Maximum width for image and map views; it stays 0 until setContentRegionWidth is called.
     */
    protected int content_region_width;
    protected int content_region_height;

    /**
     * Title EditText, recorded only when the title binds at position 0; focusTitleItem focuses it.
     */
    private EditText titleEdit;
    /**
     * EditText that currently holds focus and a watcher; the focus listener sets it to null when
     * focus is lost.
     */
    private EditText mFocusView = null;

    /**
     * 用于判断表情插入的EditText，不一定为焦点
     */
    private EditText emojiEdit = null;

    /**
     * Passed to presenter.clickEdtBlock when a body EditText gains focus, then set back to true;
     * listenerEmojiEdit sets it to false, so only the next such focus event reports false.
     */
    private boolean isResponseBoardOpen = true;

    protected RichEditContract.Presenter mPresenter;

    /**
     * Voice view that was last clicked to play, paired with its list position; -1 and null mean no
     * current playback, as restored by clearCurrentVoiceState.
     */
    private VoicePlayView current_play_view;
    private int current_play_position = -1;

    /**
     * Single listener shared by all text and title EditTexts; it is built in the constructor so it
     * exists before any row binds.
     */
    private View.OnFocusChangeListener mFocusListener;

    DisplayImageOptions option = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.icon_trend_default_image)
            .showImageOnFail(R.drawable.icon_trend_default_image)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnLoading(R.drawable.icon_trend_default_image)
            .considerExifParams(true)
            .build();
    /**
     * Both arguments are kept as given. The focus listener is created here, and the image loader's
     * memory cache is cleared when the adapter is built.
     */
    public RichEditRecyclerAdapter(@NonNull Context context, @NonNull RichEditContract.Presenter presenter) {
        this.context = context;
        this.mPresenter = presenter;
        this.initFocusChangeListener();
        ToonImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 初始化EditText的焦点事件监听
     */
    private void initFocusChangeListener() {
        // On focus gain the EditText gets exactly one watcher: any watcher stored in its tag is
        // removed first, so repeated focusing does not stack watchers that each write to data. On
        // focus loss the watcher is removed, so only the focused EditText writes edits back.
        mFocusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //如果不是EditText返回
                if (!(v instanceof EditText)) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "onFocusChange focusView is not EditText");
                    return;
                }
                //有焦点
                if (hasFocus) {
                    //presenter为空返回
                    if (mPresenter == null) {
                        ContentLog.log_d(RichEditRecyclerAdapter.tag, "onFocusChange presenter is null");
                        return;
                    }
                    //根据焦点View获取EditText在data中位置
                    final int edtPosition = getEdtPostionSignedByData(v);
                    //位置非法返回
                    if (edtPosition < mNumberZero) {
                        // A negative result means the view has no Integer position tag, so no
                        // watcher is attached.
                        ContentLog.log_d(RichEditRecyclerAdapter.tag, "initFocusChangeListener edtPosition is negative");
                        return;
                    }
                    //焦点在标题时隐藏底部跟随工具栏
                    if (edtPosition <= mNumberZero) {
                        lastFocusEdit = null;
                        mPresenter.hideBottonTool();
                        KeyboardUtils.openSoftKeyboard((EditText) v);
                    } else {  //反之则弹出底部跟随工具栏
                        lastFocusEdit = (EditText) v;
                        mPresenter.showBottonTool();
                        mPresenter.clickEdtBlock(lastFocusEdit, isResponseBoardOpen);
                        // Reset so that the false set by listenerEmojiEdit applies to a single
                        // focus event only.
                        isResponseBoardOpen = true;
                    }

                    //焦点View转化为EditText
                    mFocusView = (EditText) v;
                    //清理EditText上Watcher
                    clearEdtTextWatcher(mFocusView);
                    //生成Watcher
                    TextWatcher watcher = generateTextWatcher(edtPosition);
                    //EditText添加Watcher
                    mFocusView.addTextChangedListener(watcher);
                    //EditText的tag中添加Watcher
                    v.setTag(R.id.rich_edit_edt_watcher, watcher);
                } else {
                    //取消焦点后清除watcher与view
                    clearEdtTextWatcher((EditText) v);
                    mFocusView = null;
                }
            }
        };
    }

    /**
     * 根据EditText的位置生成TextWatcher
     */
    private TextWatcher generateTextWatcher(final int focusPosition) {
        // The position is looked up again on every change from mFocusView's tag. The captured
        // focusPosition is used only when no view is focused, so a rebind that retags the view is
        // honoured.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //presenter为空返回
                if (mPresenter == null) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "afterTextChanged presenter is null");
                    return;
                }

                //data为空返回
                if (data == null) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "afterTextChanged data is null");
                    return;
                }
                int position = mFocusView != null ? getEdtPostionSignedByData(mFocusView) : focusPosition;
                // Requires position < data.size(). For example, size 3 allows positions 0 to
                // 2.
                if (data.size() < position + mNumberOne) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "afterTextChanged data.size < focusPosition");
                    return;
                }
                //根据焦点当前位置获取data中对应数据
                ContentBean itemBean = data.get(position);
                // A null bean at a valid position is treated as a broken model and fails loudly.
                if (itemBean == null) {
                    throw new RuntimeException("RichEditAdapter afterTextChanged itemBean is null");
                }

                if (s == null) {
                    return;
                }
                //内容为空时，设置其状态记录
                if (TextUtils.isEmpty(s.toString().trim())) {
                    itemBean.setText(mStrEmpty);
                    //根据实体和标题中是否有内容判断发布按钮状态
                    mPresenter.setPublishEnable(hasContent());
                } else { //有内容时设置其状态记录
                    itemBean.setText(s.toString());
                    //判断底部跟随工具栏是否处于打开状态，或者表情盘是否处于打开状态时主动获取焦点view位置
                    if (mPresenter.getKeyboardPop() || mPresenter.isEmojiOpen()) {
                        if (mFocusView == null) {
                            ContentLog.log_d(RichEditRecyclerAdapter.tag, "afterTextChanged mFocusView is null");
                            return;
                        }
                        mPresenter.followScrollCurrent(position, RichTextUtils.getCurrentCursorSurplusHeight(mFocusView, RichTextUtils.getSelectionStartIndex(mFocusView)));
                    }
                    //非标题处的editText如果状态是非空的则发布按钮可用
                    if (position != mNumberZero) {
                        mPresenter.setPublishEnable(true);
                    } else {        //标题处的editText需要判断实体是否有内容
                        mPresenter.setPublishEnable(hasContent());
                    }
                }


            }
        };
    }

    /**
     * 清除Watcher
     */
    private void clearEdtTextWatcher(EditText edt) {
        // The watcher stays in the tag after removal; removing a listener that is no longer
        // attached does nothing, so calling this twice is harmless.
        if (edt.getTag(R.id.rich_edit_edt_watcher) != null && edt.getTag(R.id.rich_edit_edt_watcher) instanceof TextWatcher) {
            edt.removeTextChangedListener((TextWatcher) edt.getTag(R.id.rich_edit_edt_watcher));
        }
    }

    /**
     * 根据输入的EditText View，获取该View在data中应该所在的位置
     */
    public int getEdtPostionSignedByData(@NonNull View edtView) {

        if (edtView == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "getEdtPostionSignedByData edtView is null");
            return mNumNegative;
        }

        Object tag = edtView.getTag(R.id.rich_edit_edt_position);
        if (tag != null && tag instanceof Integer) {
            return (Integer) tag;
        }
        return mNumNegative;
    }

    /**
     * 初始化数据
     */
    public void setData(@NonNull ArrayList<ContentBean> data) {
        if (data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "RichEdtAdapter setData data is null");
            return;
        }
        this.data = data;
        notifyDataSetChanged();
        if (mPresenter != null) {
            mPresenter.setPublishEnable(hasContent());
            mPresenter.followScrollBotton();
        } else {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "RichEditAdapter setData presenter is null");
        }
    }

    @Override
    public ContactRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        ContactRecylerViewHolder holder = null;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_old_rich_edit_text, parent, false);
                holder = new ContactRecylerViewHolder(view);
                break;

            case 1:
                view = inflater.inflate(R.layout.item_rich_edit_image, parent, false);
                holder = new ContactRecylerViewHolder(view);
                break;

            case 2:
                view = inflater.inflate(R.layout.item_rich_edit_map, parent, false);
                holder = new ContactRecylerViewHolder(view);
                break;

            case 3:
                view = inflater.inflate(R.layout.item_rich_edit_video, parent, false);
                holder = new ContactRecylerViewHolder(view);
                break;

            case 4:
                view = inflater.inflate(R.layout.item_rich_edit_voice_new, parent, false);
                holder = new ContactRecylerViewHolder(view);
                break;

            case 5:
                view = inflater.inflate(R.layout.item_old_rich_edit_title, parent, false);
                holder = new ContactRecylerViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final ContactRecylerViewHolder holder, final int position) {
        if (mPresenter == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "onBindViewHolder presenter is null");
            return;
        }
        if (data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "onBindViewHolder data is null");
            return;
        }
        if (data.size() <= position) {
            throw new RuntimeException("RichEditAdapter onBindViewHolder data.size <= position");
        }
        switch (getItemViewType(position)) {

            case 0: {
                attachTextView(holder, position);
                break;
            }

            case 1: {
                attachImageView(holder, position);
                break;
            }

            case 2: {
                attachMapView(holder, position);
                break;
            }

            case 3: {
                attachVideoView(holder, position);
                break;
            }

            case 4: {
                attachVoiceView(holder, position);
                break;
            }

            case 5: {
                attachTitleView(holder, position);
                break;
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        ContentBean item = data.get(position);
        return item.getType();
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    /**
     * Root view of the text row bound at the last position. It is set only when the last item is a
     * text row, so it can still point at an older row after the list grows.
     */
    public View lastView;

    /**
     * 自动获取最下方的自动获得焦点
     */
    public void autoClickLastItem() {
        if (onItemClickListener != null && lastView != null) {
            //data为空返回
            if (data == null) {
                ContentLog.log_d(RichEditRecyclerAdapter.tag, "autoClickLastItem data is null");
                return;
            }
            //presenter为空返回
            if (mPresenter == null) {
                ContentLog.log_d(RichEditRecyclerAdapter.tag, "autoClickLastItem presenter is null");
                return;
            }

            //当前为键盘弹起状态且获取的item位置为非法状态时返回
            if (lastFocusEdit != null && mPresenter.getKeyboardPop() && getEdtPostionSignedByData(lastFocusEdit) < mNumberZero) {
                ContentLog.log_d(RichEditRecyclerAdapter.tag, "autoClickLastItem position is nagetive");
                return;
            }


            //弹出键盘，获取焦点
            EditText bottomEdt = getBottomEdt();
            if (bottomEdt != null) {
                if (!TextUtils.isEmpty(bottomEdt.getText())) {
                    int textLength = bottomEdt.getText().toString().length();
                    bottomEdt.setSelection(textLength);
                }
                // Setting the selection before focusing puts the caret after the existing text,
                // e.g. at 5 for "hello".
                KeyboardUtils.setEdtFocus(bottomEdt);
            }

        }
    }

    /**
     * 获取list的最下方editText
     */
    public EditText getBottomEdt() {
        // The lookup in lastView is cast inside a try; a failed cast is printed and null is
        // returned.
        if (lastView != null) {
            try {
                return (EditText) lastView.findViewById(R.id.ed_content);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 获取焦点
     */
    public void focusTitleItem() {
        if (titleEdit != null) {
            KeyboardUtils.setEdtFocus(titleEdit);
        }
    }

    /**
     * Row clicks pass a null parent, the view, the holder's current adapter position and its item
     * id.
     */
    protected AdapterView.OnItemClickListener onItemClickListener;

    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 具体文本item数据定制，及事件监听
     */
    private void attachTextView(ContactRecylerViewHolder holder, final int position) {
        // Records the row whenever the text block is bound at position data.size() - 1.
        if (position == data.size() - mNumberOne) {
            this.lastView = holder.getView(R.id.item_rich_edit_view);
        }

        final EditText itemEdt = (EditText) holder.getView(R.id.ed_content);
        //设置游标颜色
        CursorColorUtils.setCursorColor(itemEdt, ThemeConfigUtil.getColor("com_cursorColor"));

        if (itemEdt == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "attachTextView itemEdt is null");
            return;
        }
        // The soft keyboard is suppressed on focus; the focus listener and KeyboardUtils open it
        // explicitly when needed.
        setEditNoKeyboard(itemEdt);
        // Only position 1 keeps its layout hint, later changed by setEmptyHint; every other text
        // row has its hint cleared so recycled rows show none.
        if (position == mNumberOne) {
            firstEdit = itemEdt;
        } else {
            itemEdt.setHint(mStrEmpty);
        }
        // This tag is what the focus listener and the watcher use to find the bean for this
        // EditText.
        itemEdt.setTag(R.id.rich_edit_edt_position, position);
        ContentBean itemBean = data.get(position);
        if (itemBean != null) {

            // Plain text is shown at once, then replaced by the emoji-rendered text when
            // asyncEmoji delivers it; on error the plain text is set again.
            itemEdt.setText(itemBean.getText());

            asyncEmoji(itemBean.getText(), itemEdt.getLineHeight(), new Observer<CharSequence>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    itemEdt.setText(itemBean.getText());
                }

                @Override
                public void onNext(CharSequence result) {
                    itemEdt.setText(result);
                }
            });

        } else {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "RichEditAdapter attachTextView itemBean is null");
        }
        // Each bind sets the shared focus listener again, so recycled views keep the same focus
        // handling.
        itemEdt.setEnabled(true);
        if (mFocusListener != null) {
            itemEdt.setOnFocusChangeListener(mFocusListener);
        }
    }

    /**
     * Runs FaceModuleRouter.from on an io thread, sized to the EditText's line height, and
     * delivers the result on the main thread. For empty text the observer first gets "" at once,
     * and the conversion still runs afterwards.
     */
    private void asyncEmoji(final String text, final int lineHeight, Observer<CharSequence> observer) {
        if (observer == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            observer.onNext("");
        }
        Observable.just(text).map(new Func1<String, CharSequence>() {
            @Override
            public CharSequence call(String s) {
                return FaceModuleRouter.from(s, lineHeight);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    private void attachTitleView(ContactRecylerViewHolder holder, final int position) {
        // The title layout must contain an ExtendEditText, which is needed for the paste hook
        // below.
        final ExtendEditText titleEdt = (ExtendEditText) holder.getView(R.id.tv_title);
        //设置游标颜色
        CursorColorUtils.setCursorColor(titleEdt, ThemeConfigUtil.getColor("com_cursorColor"));
        if (titleEdt == null) {
            throw new RuntimeException("RichEditAdapter attachTitleView titleEdt is null");
        }
        if (position == mNumberZero) {
            titleEdit = titleEdt;
        }
        if (mPresenter.getConfig() == null) {
            throw new RuntimeException("RichEditAdapter attachTitleView presenter.config is null");
        }
        // Source channel 1 gets hint1 and a limit of 60 passed to EditTextLengthFilter; any other
        // channel gets hint2 and 40. Setting the filter array replaces any filters the view
        // already had.
        if (mPresenter.getConfig().getSourceCannel() == 1) {
            titleEdt.setHint(context.getString(R.string.title_hint1));
            titleEdt.setFilters(new InputFilter[]{new EditTextLengthFilter(context, 60, mStrEmpty)});
        } else {
            titleEdt.setHint(context.getString(R.string.title_hint2));
            titleEdt.setFilters(new InputFilter[]{new EditTextLengthFilter(context, 40, mStrEmpty)});
        }

        // The title is not focusable after binding; the click listener below hands it to
        // KeyboardUtils.setEdtFocus to take focus.
        titleEdt.setFocusable(false);
        titleEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //监听titleEdt的键盘事件，按回车时不换行
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });

        ContentBean itemBean = data.get(position);
        if (itemBean != null) {
            titleEdt.setText(itemBean.getText());
        } else {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "attachTitleView itemBean is null");
        }

        // The tag is forced to 0 whatever the bind position, so the focus listener always treats a
        // title as the title and hides the bottom toolbar. Any stale watcher from a recycled view
        // is then removed.
        titleEdt.setTag(R.id.rich_edit_edt_position, mNumberZero);
        clearEdtTextWatcher(titleEdt);

        if (mFocusListener != null) {
            titleEdt.setOnFocusChangeListener(mFocusListener);
        }

        titleEdt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.setEdtFocus(titleEdt);
            }
        });

        // Installs the paste hook once per view, because an existing handler is left in place.
        capturePasteEvents(titleEdt);
        titleEdt.setEnabled(true);
    }

    /**
     * Pasted text is inserted without line breaks, so the title stays on one line.
     */
    private void capturePasteEvents(ExtendEditText edittext) {

        if (edittext == null) {
            return;
        }

        if (null == edittext.getmTextContextMenuClickInterface()) {
            edittext
                    .setmTextContextMenuClickInterface(new ExtendEditText.TextContextMenuClickInterface() {


                        @Override
                        public void paste(EditText mView, int start,
                                          String pasteString) {
                            if (pasteString != null) {
                                // The regex "\r|\n" removes every CR and LF, so "a\r\nb" is
                                // inserted as "ab".
                                String str = pasteString.replaceAll("\r|\n",
                                        "");

                                // The paste is skipped unless start lies within the current text
                                // length.
                                if (null != mView &&
                                        mView.length() >= start &&
                                        mView.getEditableText() != null) {
                                    mView.getEditableText().insert(start, str);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Image size is capped by the content region. An empty URL hides the delete button and skips
     * loading and click handling.
     */
    private void attachImageView(final ContactRecylerViewHolder holder, final int position) {
        final ImageView itemImg = (ImageView) holder.getView(R.id.img_icon);
        final ImageView deleteImg = (ImageView) holder.getView(R.id.item_rich_delete);
        if (itemImg == null) {
            throw new RuntimeException("RichEditAdapter attachImageView itemImg is null");
        }
        final ContentBean itemBean = data.get(position);
        if (itemBean == null) {
            throw new RuntimeException("RichEditAdapter attachImageView itemBean is null");
        }
        itemImg.setAdjustViewBounds(true);
        itemImg.setMaxWidth(content_region_width);
        itemImg.setMaxHeight(content_region_height);
        String imgUrl = itemBean.getImageUrl();
        if (TextUtils.isEmpty(imgUrl)) {
            deleteImg.setVisibility(View.GONE);
            return;
        } else {
            if (deleteImg != null) {
                deleteImg.setVisibility(View.VISIBLE);
            }
        }
        // Any URL that does not start with the rich_edit_prefix_http string gets the
        // rich_edit_prefix_file string prepended before loading.
        if (!imgUrl.startsWith(context.getString(R.string.rich_edit_prefix_http))) {
            imgUrl = context.getString(R.string.rich_edit_prefix_file) + itemBean.getImageUrl();
        }
        ToonImageLoader.getInstance().displayImage(imgUrl, itemImg);

        if (onItemClickListener != null) {
            itemImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the holder's position at click time, not the bound position, because
                    // insertions and deletions shift rows after binding.
                    int position_ = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position_, holder.getItemId());
                }
            });
        }

        if (deleteImg != null) {
            deleteImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the holder is no longer attached this is -1, which delData ignores.
                    int position = holder.getAdapterPosition();
                    delData(position);
                }
            });
        }
    }

    /**
     * 播放按钮view
     */
    protected void attachVoiceView(final ContactRecylerViewHolder holder, final int position) {

        // The container is emptied on every bind, so it holds exactly one play view afterwards.
        LinearLayout voice_block = (LinearLayout) holder.getView(R.id.voice_play_block);
        if (voice_block == null) {
            throw new RuntimeException("RichEditAdapter attachVoiceView voice_block is null");
        }
        voice_block.removeAllViews();
        VoicePlayView play_view;
        // The view currently playing is reused when its own row rebinds, so its playback state
        // survives; every other bind creates a new view from the bean's path and duration.
        if (current_play_view != null && position == current_play_position) {
            play_view = current_play_view;
        } else {
            play_view = new VoicePlayView(context);
            ContentBean itemBean = data.get(position);

            if (itemBean == null) {

                throw new RuntimeException("RichEditAdapter attachVoiceView itemBean is null");
            }

            play_view.setVoice(itemBean.getLocalPath(), itemBean.getDuration());
        }

        play_view.setPosition(position);

        play_view.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a different voice row stops the one that was playing before it becomes
                // current.
                if (current_play_position != -1 && position != current_play_position) {
                    current_play_view.stop();
                }
                current_play_position = position;
                if (v instanceof VoicePlayView) {
                    current_play_view = (VoicePlayView) v;
                }
            }
        });
        // A reused view may still belong to its old container; Android's addView throws if the
        // child already has a parent, so it is detached first.
        if (play_view.getParent() instanceof ViewGroup) {
            ((ViewGroup) play_view.getParent()).removeView(play_view);
        }
        voice_block.addView(play_view);

        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position_ = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position_, holder.getItemId());
                }
            });
        }

        ImageView deleteView = (ImageView) holder.getView(R.id.item_rich_delete);
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stops whichever voice is playing, not only this row's, and clears the play
                    // state before the row is removed.
                    stopVoice();
                    int position = holder.getAdapterPosition();
                    delData(position);
                }
            });
        }

    }

    /**
     * Shows the bean's imageUrl as the video thumbnail, prefixed the same way as images; clicks
     * and deletes use the position at click time.
     */
    protected void attachVideoView(final ContactRecylerViewHolder holder, final int position) {
        ImageView img = (ImageView) holder.getView(R.id.img_video);
        if (img == null) {
            throw new RuntimeException("RichEditAdapter attachVideoView videoImg is null");
        }
        ContentBean itemBean = data.get(position);
        String picUrl = itemBean.getImageUrl();
        if (!picUrl.startsWith(context.getString(R.string.rich_edit_prefix_http))) {
            picUrl = context.getString(R.string.rich_edit_prefix_file) + itemBean.getImageUrl();
        }
        ToonImageLoader.getInstance().displayImage(picUrl, img);

        if (onItemClickListener != null) {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position_ = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position_, holder.getItemId());
                }
            });
        }

        ImageView deleteView = (ImageView) holder.getView(R.id.item_rich_delete);
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    delData(position);
                }
            });
        }
    }

    /**
     * 地图
     */
    protected void attachMapView(final ContactRecylerViewHolder holder, final int position) {
        // The map snapshot is loaded from the bean's localPath, prefixed like image URLs, and the
        // location text is shown below it.
        if (holder == null) {
            return;
        }
        ImageView mapImg = (ImageView) holder.getView(R.id.img_map);
        if (mapImg == null) {
            throw new RuntimeException("RichEditAdapter attachMapView mapImg is null");
        }
        TextView tvLocation = (TextView) holder.getView(R.id.tv_location);
        if (tvLocation == null) {
            throw new RuntimeException("RichEditAdapter attachMapView tvLocation is null");
        }
        ContentBean itemBean = data.get(position);

        if (itemBean == null) {
            throw new RuntimeException("RichEditAdapter attachMapView itemBean is null");
        }

        mapImg.setAdjustViewBounds(true);
        mapImg.setMaxWidth(content_region_width);
        mapImg.setMaxHeight(content_region_height);
        String picUrl = itemBean.getLocalPath();
        if (!picUrl.startsWith(context.getString(R.string.rich_edit_prefix_http))) {
            picUrl = context.getString(R.string.rich_edit_prefix_file) + picUrl;
        }
        ToonImageLoader.getInstance().displayImage(picUrl, mapImg);
        tvLocation.setText(itemBean.getLocation());
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position_ = holder.getAdapterPosition();
                    onItemClickListener.onItemClick(null, v, position_, holder.getItemId());
                }
            });
        }

        ImageView deleteView = (ImageView) holder.getView(R.id.item_rich_delete);
        if (deleteView != null) {
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    delData(position);
                }
            });
        }

    }

    /**
     * 源文此位置后插入内容，如果不是最后一行需要自动添加换行TextView
     */
    private void insertElements(@NonNull List<ContentBean> items) {
        if (mPresenter == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "inserElements presenter is null");
            return;
        }
        if (items == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "insertElements items is null");
            return;
        }
        if (this.data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "insertElements data is null");
            return;
        }
        if (lastFocusEdit != null) {       //有焦点时
            // Text is split at the cursor: "hello" with the cursor at 2 leaves "he" in the focused
            // bean and carries "llo" past the inserted items.
            String text = lastFocusEdit.getText().toString();
            int index = lastFocusEdit.getSelectionStart();
            if (!TextUtils.isEmpty(text)) {        //不为空时
                //获取插入位置文字
                String first = text.substring(0, index);
                String last = text.substring(index);
                //获取当前编辑EditText在data的位置
                int edtPosition = getEdtPostionSignedByData(lastFocusEdit);
                //位置为负时返回
                if (edtPosition < mNumberZero) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "inserElements edtPosition is negative");
                    return;
                }
                //data数据小于编辑位置时返回
                if (this.data.size() <= edtPosition) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "insertElements data.size <= edtPosition");
                    return;
                }
                ContentBean edtContentBean = data.get(edtPosition);
                if (edtContentBean == null) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "insertElements edtContentBean is null");
                    return;
                }
                //拼接位置前文字后设置原始实体
                edtContentBean.setText(first);
                //记录起始位置
                int startPosition = edtPosition;
                //插入内容循环
                for (int i = 0; i < items.size(); i++) {
                    //data中插入元素
                    this.data.add(++edtPosition, items.get(i));
                    //如果不是最后一个则需要在插入一个新的文本类型ContentBean
                    if (i != items.size() - mNumberOne) {
                        ContentBean newItem = new ContentBean();
                        newItem.setText(mStrEmpty);
                        newItem.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                        this.data.add(++edtPosition, newItem);
                    }
                }

                //根据插入的数据大小来查找在data中插入后的下一位元素
                int insetPositionSize = startPosition + items.size() * 2;
                //data中存在插入后的下一位元素
                if (this.data.size() >= (insetPositionSize + mNumberOne)) {
                    //获取插入位置后一元素
                    ContentBean nextBean = this.data.get(insetPositionSize);
                    //如果类型为文字TextView则处理比较特殊
                    if (nextBean.getType() == TrendsConfig.SOCIAL_TYPE_TEXT) {
                        //如果下一元素文字已经为空则直接设置剩余尾部文字
                        if (TextUtils.isEmpty(nextBean.getText())) {
                            nextBean.setText(last);
                        } else {    //否则需要拼接剩余尾部数据
                            // The carried text is joined to existing text with a newline: "llo"
                            // and "world" give "llo\nworld".
                            nextBean.setText(last + "\n" + nextBean.getText());
                        }
                    } else {
                        //非文字类型的元素需要新增一个TextBean
                        ContentBean newItem = new ContentBean();
                        newItem.setText(last);
                        newItem.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                        this.data.add(insetPositionSize, newItem);
                    }
                } else {
                    //插入位置后无内容，直接添加TextBean数据
                    ContentBean newItem = new ContentBean();
                    newItem.setText(last);
                    newItem.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                    // Inserted at the end of the list, so the carried text becomes the last block.
                    this.data.add(newItem);
                }
                notifyDataSetChanged();
            } else {    //无内容时
                //原始位置
                int edtPosition = getEdtPostionSignedByData(lastFocusEdit);
                //原始起始位置
                int startPosition = edtPosition;
                //添加数据循环
                for (int i = 0; i < items.size(); i++) {
                    //根据新位置插入数据
                    this.data.add(++edtPosition, items.get(i));
                    //非最后一个元素则需要添加一个TextBean
                    if (i != items.size() - mNumberOne) {
                        ContentBean newItem = new ContentBean();
                        newItem.setText(mStrEmpty);
                        newItem.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                        this.data.add(++edtPosition, newItem);
                    }
                }

                //根据插入的数据大小来查找在data中插入后的下一位元素
                int insertPositionSize = startPosition + items.size() * 2;
                //data中存在插入后的下一位元素
                if (this.data.size() >= (insertPositionSize + mNumberOne)) {
                    //获取插入下一元素
                    ContentBean nextBean = this.data.get(insertPositionSize);
                    //如果下一元素非文字则需要新增一个TextBean用于换行解决
                    if (nextBean.getType() != TrendsConfig.SOCIAL_TYPE_TEXT) {
                        ContentBean newItem = new ContentBean();
                        newItem.setText(mStrEmpty);
                        newItem.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                        this.data.add(insertPositionSize, newItem);
                    }
                } else {    //插入的位置在结尾，直接新增一个文字类型TextBean
                    ContentBean newItem = new ContentBean();
                    newItem.setText(mStrEmpty);
                    newItem.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                    this.data.add(newItem);
                }
                notifyDataSetChanged();
            }

        } else {     //没有焦点时
            // With no focused body text each item is appended with its own empty text block: two
            // images give [..., img1, "", img2, ""].
            for (int i = 0; i < items.size(); i++) {
                this.data.add(items.get(i));       //添加数据
                ContentBean newItem = new ContentBean();        //添加换行TextBean
                newItem.setText(mStrEmpty);
                newItem.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
                this.data.add(newItem);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 表情插入
     */
    public void addEmoji(@NonNull String source) {
        if (data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "addEmoji data is null");
            return;
        }
        if (emojiEdit != null) {
            //获取当前编辑EditText在data中位置
            int itemPosition = getEdtPostionSignedByData(emojiEdit);
            if (itemPosition < mNumberZero) {
                ContentLog.log_d(RichEditRecyclerAdapter.tag, "addEmoji itemPosition is negative");
                return;
            }
            //是否按光标位置插入，默认为否
            boolean isLastPosition = false;
            Object emojiTag = emojiEdit.getTag(R.id.rich_edit_emoji_cursor);
            //更新是否按光标位置插入
            if (emojiTag != null && emojiTag instanceof Boolean) {
                isLastPosition = (boolean) emojiTag;
            }
            if (data.size() <= itemPosition) {
                ContentLog.log_d(RichEditRecyclerAdapter.tag, "addEmoji data.size <= itemPosition");
                return;
            }
            ContentBean itemBean = data.get(itemPosition);
            //获取数据插入起始位置
            int start = emojiEdit.getSelectionStart();

            int endPosition;
            // endPosition is computed before the insert. In cursor mode with existing text it is
            // start + source length; otherwise it is the stored bean text plus source, e.g. "ab"
            // plus a 7-character source gives 9.
            if (!TextUtils.isEmpty(emojiEdit.getText()) && isLastPosition) {
                endPosition = start + source.length();
            } else {
                endPosition = (itemBean.getText() + source).length();
            }

            try {
                //插入表情获取CharSequence
                CharSequence cs = FaceModuleRouter.from(source, emojiEdit.getLineHeight());
                if (cs != null) {
                    //插入表情
                    if (emojiEdit.getEditableText() != null) {
                        emojiEdit.getEditableText().insert(start, cs);
                    }
                } else {
                    //插入表情失败直接设置原文件数据
                    emojiEdit.setText(itemBean.getText());
                }

                // Any exception thrown by conversion, insertion or setSelection (such as an end
                // index past the text length) reaches the catch, which restores the bean's stored
                // text.
                emojiEdit.setSelection(endPosition);
            } catch (Exception e) {
                //插入表情失败直接设置原文件数据
                emojiEdit.setText(itemBean.getText());
                e.printStackTrace();
            }

        } else {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "addEmoji emojiEdit is null");
        }
    }

    public EditText getEmojiEdit() {
        return emojiEdit;
    }

    /**
     * 监听表情插入的EditText
     */
    public void listenerEmojiEdit(boolean returnIndexOfCursor) {
        if (returnIndexOfCursor) {  //获取当前焦点EditText
            emojiEdit = lastFocusEdit;
        } else {    //获取最下方的EditText
            if (lastView != null) {
                emojiEdit = (EditText) lastView.findViewById(R.id.ed_content);
            }
        }
        if (emojiEdit == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "listenerEmojiEdit emojiEdit is null");
            return;
        }
        emojiEdit.setTag(R.id.rich_edit_emoji_cursor, returnIndexOfCursor);
        isResponseBoardOpen = false;        //不响应焦点监听，待设定光标后生效
        KeyboardUtils.setEdtFocus(emojiEdit);
    }

    /**
     * 清除表情EditText监听
     */
    public void clearEmojiEditListener() {
        if (emojiEdit != null) {
            emojiEdit.clearFocus();
        }
        emojiEdit = null;
    }

    /**
     * 非EditText组件追加的文字
     */
    public void addText(@NonNull String source) {
        if (data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "addText data is null");
            return;
        }
        ContentBean item = new ContentBean();
        item.setText(source == null ? mStrEmpty : source);
        item.setType(TrendsConfig.SOCIAL_TYPE_TEXT);
        data.add(item);
        notifyDataSetChanged();
    }

    /**
     * 转发标题
     */
    public void addTitle(@NonNull String title) {
        if (data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "addTitle data is null");
            return;
        }
        ContentBean item = new ContentBean();
        item.setText(title == null ? mStrEmpty : title);
        item.setType(TrendsConfig.SOCIAL_TYPE_TITLE);
        data.add(item);
        notifyItemInserted(data.size() - mNumberOne);
    }

    /**
     * 单图新增
     */
    public void addImage(String url, boolean returnIndexOfCursor) {
        ContentBean item = new ContentBean();
        item.setType(TrendsConfig.SOCIAL_TYPE_PICTURE);
        item.setId(System.currentTimeMillis() + "");
        item.setImageUrl(url);
        item.setLocalPath(url);
        int[] widhHeight = RichEditUtil.getImageWH(item.getLocalPath());
        if (widhHeight.length > 1) {
            item.setImageWidth(widhHeight[0]);
            item.setImageHeight(widhHeight[1]);
        }

        /**
         * false 时不在光标处插入，直接追加到末尾
         */
        if (!returnIndexOfCursor) {
            lastFocusEdit = null;
        }
        List<ContentBean> items = new ArrayList<ContentBean>();
        items.add(item);
        insertElements(items);
    }

    /**
     * 多图
     */
    public void addImageList(@NonNull List<String> urls, boolean returnIndexOfCursor) {
        if (urls == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "addImageList urls is null");
            return;
        }
        List<ContentBean> items = new ArrayList<ContentBean>();
        for (int i = 0; i < urls.size(); i++) {
            ContentBean item = new ContentBean();
            item.setType(TrendsConfig.SOCIAL_TYPE_PICTURE);
            // The id is the current millisecond time followed by the index, e.g. time 123 and
            // index 2 give "1232"; delPics looks images up by this id.
            item.setId(System.currentTimeMillis() + "" + i);
            item.setImageUrl(urls.get(i));
            item.setLocalPath(urls.get(i));
            int[] widhHeight = RichEditUtil.getImageWH(item.getLocalPath());
            if (widhHeight.length > 1) {
                item.setImageWidth(widhHeight[0]);
                item.setImageHeight(widhHeight[1]);
            }
            items.add(item);
        }
        /**
         * false 时不在光标处插入，直接追加到末尾
         */
        if (!returnIndexOfCursor) {
            lastFocusEdit = null;
        }
        insertElements(items);
    }

    /**
     * 删除照片
     */
    public void delPics(List<String> urls) {
        if (urls != null && urls.size() > 0) {
            delImgsById(urls);
        }
    }

    /**
     * Returns the index of the first picture bean whose id equals imgId, or -1 when none matches
     * or data is null.
     */
    private int getPicPositions(@NonNull String imgId) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ContentBean contentBean = data.get(i);
                if (contentBean != null) {
                    if (contentBean.getType() == TrendsConfig.SOCIAL_TYPE_PICTURE && TextUtils.equals(imgId, contentBean.getId())) {
                        return i;
                    }
                } else {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "getPicPositions contentBean is null");
                }
            }
        } else {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "getPicPositions data is null");
        }
        return mNumNegative;
    }

    /**
     * 新增地图
     *
     * @param bean   地图对应的bean
     */
    public void addMap(PluginMapLocationBean bean, boolean keepFocus) {
        if (bean != null) {
            ContentBean item = new ContentBean();
            item.setType(TrendsConfig.SOCIAL_TYPE_MAP);
            item.setLocalPath(bean.getLocalUrl());
            item.setText(context.getString(R.string.map));
            item.setLocation(bean.getLocation());
            item.setLatitude(bean.getLatitude() + "");
            item.setLongitude(bean.getLongitude() + "");
            item.setImageHeight(MAPVIEW_HEIGHT);
            item.setImageWidth(MAPVIEW_WIDTH);
            /**
             * false 时不在光标处插入，直接追加到末尾
             */
            if (!keepFocus) {
                lastFocusEdit = null;
            }
            List<ContentBean> items = new ArrayList<ContentBean>();
            items.add(item);
            this.insertElements(items);
        } else {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "addMap bean is null");
        }
    }

    /**
     * 添加录音
     */
    public void addVoice(String url, int time, boolean returnIndexOfCursor) {
        if (TextUtils.isEmpty(url) || time <= 0) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "addVoice url is null or time < 0");
            return;
        }
        ContentBean item = new ContentBean();
        item.setType(TrendsConfig.SOCIAL_TYPE_AUDIO);
        item.setResUrl(url);
        item.setLocalPath(url);
        item.setText(context.getString(R.string.voice));
        item.setDuration(time);

        /**
         * false 时不在光标处插入，直接追加到末尾
         */
        if (!returnIndexOfCursor) {
            lastFocusEdit = null;
        }
        List<ContentBean> items = new ArrayList<ContentBean>();
        items.add(item);
        insertElements(items);
    }

    /**
     * 添加视频
     */
    public void addVideo(String imgUrl, String videoUrl, boolean returnIndexOfCursor) {
        if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(videoUrl)) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "addVideo imagePath is null or videoPath is null");
            return;
        }
        ContentBean item = new ContentBean();
        item.setType(TrendsConfig.SOCIAL_TYPE_VIDEO);
        item.setText(context.getString(R.string.video));
        item.setResUrl(videoUrl);
        item.setImageUrl(imgUrl);
        item.setLocalPath(videoUrl);
        int[] widhHeight = RichEditUtil.getImageWH(item.getImageUrl());
        if (widhHeight.length > 1) {
            item.setImageWidth(widhHeight[0]);
            item.setImageHeight(widhHeight[1]);
        }

        /**
         * false 时不在光标处插入，直接追加到末尾
         */
        if (!returnIndexOfCursor) {
            lastFocusEdit = null;
        }
        List<ContentBean> items = new ArrayList<ContentBean>();
        items.add(item);
        insertElements(items);
    }

    /**
     * 更新地图
     */
    public void updateMap(PluginMapLocationBean bean, int mapPosition) {
        if (data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "updateMap data is null");
            return;
        }

        if (bean != null) {

            if (data.size() <= mapPosition) {
                ContentLog.log_d(RichEditRecyclerAdapter.tag, "updateMap data.size <= position");
                return;
            }

            ContentBean map = data.get(mapPosition);
            if (map.getType() == TrendsConfig.SOCIAL_TYPE_MAP) {
                map.setType(TrendsConfig.SOCIAL_TYPE_MAP);
                map.setLocalPath(bean.getLocalUrl());
                map.setLocation(bean.getLocation());
                map.setLatitude(bean.getLatitude() + "");
                map.setLongitude(bean.getLongitude() + "");
                notifyItemChanged(mapPosition);
            }
        } else {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "updateMap bean is null");
        }
    }

    /**
     * 删除对应item数据
     */
    public void delData(int position) {
        if (position < mNumberZero) {
            return;
        }
        if (data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "delData data is null");
            return;
        }

        //data.size() > position+1 && position > 0时则需要判断前后是否为文本类型，
        // 若果为文本则需要对这两个Text进行合并
        if (data.size() > (position + mNumberOne) && position > 0) {
            ContentBean preContentBean = data.get(position - mNumberOne);
            ContentBean nextContentBean = data.get(position + mNumberOne);
            if (preContentBean.getType() == TrendsConfig.SOCIAL_TYPE_TEXT && nextContentBean.getType() == TrendsConfig.SOCIAL_TYPE_TEXT) {
                preContentBean.setText(preContentBean.getText() + (TextUtils.isEmpty(nextContentBean.getText()) ? mStrEmpty : "\n" + nextContentBean.getText()));
                data.remove(position);
                // Removing the same index twice first drops the item and then the following text
                // block, which has moved into its place.
                data.remove(position);
            }
        } else if (data.size() > position) {        //position在首尾时直接删除
            // The first or last element has no pair of neighbours to join, so it is simply
            // removed.
            data.remove(position);
        } else {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "delData data.size <= position");
        }
        notifyDataSetChanged();
        if (mPresenter != null) {
            mPresenter.setPublishEnable(hasContent());
        }
    }

    /**
     * 根据照片id列表批量删除图片
     */
    private void delImgsById(@NonNull List<String> urls) {
        if (urls == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "delImgsById ids is null");
            return;
        }
        if (data == null) {
            ContentLog.log_d(RichEditRecyclerAdapter.tag, "delImgsById data is null");
            return;
        }

        for (int index = mNumberZero; index < urls.size(); index++) {
            int position = getPicPositions(urls.get(index));
            if (position == mNumNegative) {
                ContentLog.log_d(RichEditRecyclerAdapter.tag, "delImgsById position is negative");
            } else {
                //data.size() > position+1 && position > 0时则需要判断前后是否为文本类型，
                // 若果为文本则需要对这两个Text进行合并
                if (data.size() > (position + mNumberOne) && position > 0) {
                    ContentBean preContentBean = data.get(position - mNumberOne);
                    ContentBean nextContentBean = data.get(position + mNumberOne);
                    if (preContentBean == null || nextContentBean == null) {
                        ContentLog.log_d(RichEditRecyclerAdapter.tag, "delImgsById preContentBean or nextContentBean is null");
                        // A null neighbour stops the whole batch here, before the list is redrawn.
                        return;
                    }
                    if (preContentBean.getType() == TrendsConfig.SOCIAL_TYPE_TEXT && nextContentBean.getType() == TrendsConfig.SOCIAL_TYPE_TEXT) {
                        preContentBean.setText(preContentBean.getText() + (TextUtils.isEmpty(nextContentBean.getText()) ? mStrEmpty : "\n" + nextContentBean.getText()));
                        data.remove(position);
                        data.remove(position);
                    }
                } else if (data.size() > position) {        //position在首尾时直接删除
                    data.remove(position);
                } else {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "delImgsById data.size <= position");
                }
            }
        }

        notifyDataSetChanged();
        if (mPresenter != null) {
            mPresenter.setPublishEnable(hasContent());
        }
    }

    /**
     * 判断列表数据是否有内容
     */
    public boolean hasContent() {
        if (data != null) {
            //遍历数据查找其中是否有内容，若果有则返回true：代表有
            for (ContentBean bean : data) {
                if (bean == null) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "hasContent bean is null");
                    continue;
                }
                Integer beanType = bean.getType();
                if (beanType == null) {
                    ContentLog.log_d(RichEditRecyclerAdapter.tag, "hasContent beanType is null");
                    continue;
                }
                switch (beanType) {

                    case TrendsConfig.SOCIAL_TYPE_TEXT: {
                        if (!TextUtils.isEmpty(bean.getText().trim())) {
                            return true;
                        }
                        break;
                    }

                    case TrendsConfig.SOCIAL_TYPE_AUDIO: {
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    }

                    case TrendsConfig.SOCIAL_TYPE_PICTURE: {
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    }

                    case TrendsConfig.SOCIAL_TYPE_MAP: {
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    }

                    case TrendsConfig.SOCIAL_TYPE_VIDEO: {
                        if (!TextUtils.isEmpty(bean.getLocalPath())) {
                            return true;
                        }
                        break;
                    }
                    default:
                }
            }
        }
        return false;
    }

    /**
     * Changes only the position-1 text's hint, and only while it is empty: the title_hint3 hint
     * when hasTrend is true, no hint otherwise.
     */
    public void setEmptyHint(boolean hasTrend) {
        if (firstEdit != null && TextUtils.isEmpty(firstEdit.getText())) {
            if (hasTrend) {
                firstEdit.setHint(context.getString(R.string.title_hint3));
            } else {
                firstEdit.setHint(mStrEmpty);
            }
        }
    }

    /**
     * Returns the live model list; changes made through it skip the adapter's notify calls.
     */
    public ArrayList<ContentBean> getData() {
        return data;
    }

    public ContentBean getItem(int index) {
        return data.get(index);
    }

    public void setPresenter(RichEditContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public void setContentRegionWidth(int width) {
        this.content_region_width = width;
    }

    public void setContentRegionHeight(int height) {
        // Stores three quarters of the given height with integer division, e.g. 1000 gives 750 and
        // 1001 also gives 750.
        this.content_region_height = height * 3 / 4;
    }

    /**
     * 返回现在list中的最下面的view
     */
    public View getLastView() {
        return lastView;
    }

    public EditText getLastFocusEdit() {
        return lastFocusEdit;
    }

    /**
     * Stops the current voice view, if there is one, and resets the tracked position to -1 so the
     * next bind creates fresh views.
     */
    public void stopVoice() {
        if (current_play_view != null) {
            current_play_view.stop();
            clearCurrentVoiceState(); //清空录音播放状态
        }
    }

    public void clearCurrentVoiceState() {
        current_play_view = null;
        current_play_position = -1;
    }

    /**
     * 设置EditText没有键盘
     */
    private void setEditNoKeyboard(EditText editText) {
        if (editText == null) {
            return;
        }
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class.getMethod(
                        "setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
