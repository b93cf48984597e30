/*
 * Search box that combines a keyword field, a close icon, a voice icon and a progress indicator.
 * Typing swaps the close and voice icons with 80 ms fades. The keyboard's search action or a voice
 * result reports the query through OnSearchListener. A view tag of "v2" fixes the icons to close
 * shown and voice hidden. Child views are found in onFinishInflate, so the box must be inflated
 * from XML before other methods run. setActivity must be called before the voice button is used.
 */
package com.syvero.interactive.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.interactive.lisener.BasicAnimationListener;
import com.syvero.interactive.util.CircleSoftInputTool;
import com.syvero.interactive.util.CommonUtils;
import com.syvero.topline.R;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

public class InteractiveSearchEditText extends RelativeLayout implements View.OnClickListener {
    private EditText keyword;
    private View closeBtn;
    private View voiceBtn;
    private View searchProgressBar;
    private OnSearchListener onSearchListener;
    /**
     * Used for the audio permission check and passed to voice search; it stays null until
     * setActivity is called.
     */
    private Activity mActivity;

    public InteractiveSearchEditText(Context context) {
        super(context);
    }

    public InteractiveSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractiveSearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Hides the keyboard whenever window focus changes, whether it is gained or lost.
        hideSoftInput();
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void hideSoftInput() {
        // The cast requires the box to sit in a context that is an Activity itself.
        if(CircleSoftInputTool.isSoftInputOpen((Activity) getContext())) {
            CircleSoftInputTool.hideSoftInput(getContext(), keyword);
        }
    }

    public void showProgressBar(){
        searchProgressBar.setVisibility(VISIBLE);

    }
    /**
     * INVISIBLE keeps the indicator's space in the layout. The input is then restored and
     * re-enabled.
     */
    public void hideProgressBar(){
        searchProgressBar.setVisibility(INVISIBLE);

        restoreInputState();
    }

    /**
     * Disables typing until restoreInputState runs again through hideProgressBar.
     */
    public void closeInputState(){
        hideCloseIcon();
        keyword.setEnabled(false);
    }

    /**
     * Shows the icons that match the current text and re-enables the field. The visibility checks
     * stop an icon that is already in the right state from replaying its fade.
     */
    private void restoreInputState(){
        String s = keyword.getText().toString();
        if("v2".equals(getTag())){//不与原始本身实用,以防冲突,只用来显示ACTION搜索模式
            if (closeBtn.getVisibility() != VISIBLE) {
                showCloseIcon();
            }
            if (voiceBtn.getVisibility() != GONE) {
                hideVoiceIcon();
            }
        } else{
            if (s.length() > 0) {
                if(voiceBtn.getVisibility() != GONE){
                    hideVoiceIcon();
                }
                if (closeBtn.getVisibility() != VISIBLE) {
                    showCloseIcon();
                }
                // Moves the cursor to the end of the restored text.
                keyword.setSelection(s.length());
            } else {
                if(voiceBtn.getVisibility() != VISIBLE){
                    showVoiceIcon();
                }
                if (closeBtn.getVisibility() != GONE) {
                    hideCloseIcon();
                }

            }
        }

        keyword.setEnabled(true);
    }


    /**
     * Trimmed, so a whitespace-only entry returns an empty string.
     */
    public String getText() {
        return keyword.getText().toString().trim();
    }

    /**
     * The null guard lets the hint be set before inflation finishes; setHint below has no guard.
     */
    public void setHideText(String str){
        if(keyword!=null){
            keyword.setHint(str);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        searchProgressBar = findViewById(R.id.searchProgressBar);
        voiceBtn = findViewById(R.id.btn_voice);
        voiceBtn.setOnClickListener(this);
        keyword = (EditText) findViewById(R.id.keyword);
        keyword.addTextChangedListener(textWatcher);
        keyword.setOnEditorActionListener(onEditorActionListener);
        closeBtn = findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);
        TextView cancelBtn = (TextView) findViewById(R.id.cancelBtn);
        // onClick has no branch for this id. InteractiveSearchActivity sets its own listener on
        // the same view afterwards, which replaces this one.
        cancelBtn.setOnClickListener(this);
        //动态显示键盘
        keyword.postDelayed(new Runnable() {
            @Override
            public void run() {
                CircleSoftInputTool.showSoftInput(getContext(), keyword);
            }
        },100);
    }


    public void closeText(){
        // setText runs the text watcher at once: in normal mode it hides the close icon, shows the
        // voice icon and the keyboard, and calls editClearText. In "v2" mode the watcher returns
        // early, so the showVoiceIcon call below is what brings the voice icon back.
        keyword.setText("");
        keyword.setFocusable(true);
        keyword.requestFocus();
        showVoiceIcon();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.closeBtn) {
            closeText();
        } else if (id == R.id.btn_voice) {
            hideSoftInput();

            // Without audio permission this click only requests it and does not open voice search.
            if (CommonUtils.hasAudioPermission(mActivity)) {
                openVoiceSearch();
            } else {
                CommonUtils.requestPermission(mActivity);
            }
        }
    }

    /**
     * Voice search runs through the router with the activity as its only parameter. A non-empty
     * result is written into the field and searched right away, while an error is only logged.
     */
    private void openVoiceSearch() {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", mActivity);

        AndroidRouter.open("toon", "homeProvider", "/voiceSearch", params)
                .call(new Resolve<String>() {
                    @Override
                    public void call(String voiceKeyWords) {
                        if (!TextUtils.isEmpty(voiceKeyWords)) {
                            keyword.setText(voiceKeyWords);
                            keyword.setSelection(voiceKeyWords.length());
                            // Called directly because the text watcher skips its icon update in
                            // "v2" mode.
                            showCloseIcon();
                            if (onSearchListener != null) {
                                onSearchListener.onSearch(voiceKeyWords);
                            }
                        }
                    }
                }, new Reject() {
                    @Override
                    public void call(Exception e) {
                        Log.d("XF", "getWordByXunFei Error: " + e.getMessage());
                    }
                });
    }

    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            String query = v.getText().toString();
            // Only the search action starts a search, and it passes the untrimmed text.
            if( EditorInfo.IME_ACTION_SEARCH == actionId){
                if(onSearchListener != null) {
                    onSearchListener.onSearch(query);
                }
            }
            // Returns true for every action, so the editor's default handling of any action is
            // skipped.
            return true;
        }
    };

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // In "v2" mode the icons stay as restoreInputState set them, and editClearText is
            // never called.
            if("v2".equals(getTag())){//不与原始本身实用,以防冲突,只用来显示ACTION搜索模式
                return;
            }
            if(s.length() > 0) {
                if (closeBtn.getVisibility() != VISIBLE) {
                    showCloseIcon();
                }
                if (voiceBtn.getVisibility() != GONE) {
                    hideVoiceIcon();
                }
            } else {
                if (closeBtn.getVisibility() == VISIBLE) {
                    hideCloseIcon();
                }
                if (voiceBtn.getVisibility() != VISIBLE) {
                    showVoiceIcon();
                }
                // Emptying the field brings the keyboard back and tells the listener that the text
                // was cleared.
                CircleSoftInputTool.showSoftInput(getContext(), keyword);
                if (onSearchListener!=null){
                    onSearchListener.editClearText();
                }

            }
        }
    };


    private void showCloseIcon() {
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(80);
        // The view becomes visible first so the 0-to-1 alpha fade over 80 ms is seen.
        closeBtn.setVisibility(VISIBLE);
        closeBtn.startAnimation(anim);
    }

    private void hideCloseIcon() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(80);
        anim.setAnimationListener(new BasicAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // GONE is set only when the fade ends, so the icon still takes clicks during the
                // 80 ms fade.
                closeBtn.setVisibility(GONE);
            }
        });
        closeBtn.startAnimation(anim);
    }

    private void showVoiceIcon() {
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(80);
        voiceBtn.setVisibility(VISIBLE);
        voiceBtn.startAnimation(anim);
    }

    private void hideVoiceIcon() {
        AlphaAnimation anim = new AlphaAnimation(1, 0);
        anim.setDuration(80);
        anim.setAnimationListener(new BasicAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                voiceBtn.setVisibility(GONE);
            }
        });
        voiceBtn.startAnimation(anim);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener){
        this.onSearchListener = onSearchListener;
    }

    public void setHint(String hint){
        keyword.setHint(hint);
    }

    public void setActivity(Activity activity){
        mActivity = activity;
    }


    /**
     * onSearch receives the raw text, so listeners trim it themselves. editClearText fires when
     * the field becomes empty outside "v2" mode.
     */
    public interface OnSearchListener{
        void onSearch(String query);
        void editClearText();
    }
}
