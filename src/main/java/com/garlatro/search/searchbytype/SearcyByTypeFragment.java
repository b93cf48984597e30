/*
 * Shows the results of one search category and lets the user search again, open a hit, or leave
 * the page. initDataFromFront binds the fragment to SearchByTypeAction and reads the arguments;
 * onCreateContentView then builds the views. If no results came with the arguments, it dispatches
 * a search and waits for showSearchData or reject to close the loading dialog. Results fill two
 * adapters, one for the category list and one for service entries, each in a RecyclerView that
 * does not scroll on its own. Item taps pass the shared isClick throttle and then open a chat, an
 * in-session search page or an app through the router; onDestroyView unbinds the dispatcher.
 */
package com.garlatro.search.searchbytype;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.base.utils.IMThemeUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.garlatro.chat.customviews.ClearEditText;
import com.garlatro.chat.utils.ChatUtils;
import com.garlatro.chat.utils.IMSkinUtils;
import com.garlatro.global.GlobalConstant;
import com.garlatro.module.MessageModel;
import com.garlatro.notification.view.NoticeViewGroup;
import com.garlatro.search.localsearch.TmailSearchFragment;
import com.garlatro.search.searchallcategories.SearchAppAdapter;
import com.garlatro.search.searchallcategories.TmailSearchAllTypesAdapter;
import com.garlatro.service.entitys.CdtpAllMiniElement;
import com.garlatro.service.entitys.CdtpAllTypeSearchSubItem;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.TSystemUtil;
import com.syvero.tutils.ui.StatusBarUtil;
import com.solbeto.router.AndroidRouter;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearcyByTypeFragment extends BaseTitleFragment implements View.OnClickListener, Promise {

    private LinearLayout parentView;
    private RecyclerView mRvResult;
    private RecyclerView mAppRvResult;
    private TextView mTvCancel;
    private LinearLayout mLlEmpty;
    private TmailSearchAllTypesAdapter adapter;
    private SearchAppAdapter appAdapter;
    private NoticeViewGroup mViewGroup;
    private ClearEditText mEtSearchInput;
    /**
     * Records what this fragment last asked the keyboard to do, not whether it is really shown;
     * only showOrHideSoft sets it, and the touch interceptor reads it.
     */
    private boolean mIsShowKeyBoard = false;
    private RelativeLayout search_view,titleview;
    private LinearLayout search_all_type_input_view;
    private ImageView search_all_type_icon,back_view;
    private View search_line;  //搜索框下面分割线
    private Drawable searchIcon;
    //更多顶部布局添加控件
    private TextView type_title;
    private View title_view_line;

    /**
     * These are compared with == against searchType and each item's getType(). Types 1 to 256 are
     * distinct bits, but a combined value would match no branch.
     */
    public static final int FTSDataType_HOMEPAGE = 4001;  //服务首页信息
    private int FTSDataType_Session = 1;     //会话
    private int FTSDataType_MsgText = 2;     //消息文本
    private int FTSDataType_Group = 4;            //群组 group
    private int FTSDataType_GMember = 8;  //群组成员
    private int FTSDataType_Contact = 16;  //好友
    private int FTSDataType_Card = 32;  //名片
    private int FTSDataType_File = 64;  //文件
    private int FTSDataType_EmlTitle = 128;   //邮件标题
    private int FTSDataType_Topic = 256;      //公开话题（群）
    private int FTSDataType_App = 4000;  //应用信息

    /**
     * Results handed over in the arguments; when non-empty they are shown at once and no search is
     * dispatched.
     */
    private List<CdtpAllTypeSearchSubItem> receiveData;
    private String searchKey;
    /**
     * Fixed from the arguments (0 if absent) and reused by every later dispatch, so searching
     * again from the input stays in the same category and source.
     */
    private int searchType,searchSource;



    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Registers this fragment to receive SearchByTypeAction replies, which reach
        // showSearchData through its ActionResolve annotation; onDestroyView removes the binding.
        ActionDispatcher.getInstance().bind(SearchByTypeAction.class, SearcyByTypeViewState.class, this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The serializable list is cast without a check; a null or empty list makes
            // onCreateContentView start a fresh search instead.
            receiveData = (List<CdtpAllTypeSearchSubItem>) bundle.getSerializable("searchResult");
            searchKey = bundle.getString("searchKey");
            searchType = bundle.getInt("searchType");
            searchSource = bundle.getInt("searchSource");
        }
    }

    @Override
    public View onCreateContentView() {
        //隐藏默认标题栏
        setHeaderVisibility(View.GONE);
        View view = View.inflate(getActivity(), R.layout.tmail_search_by_type_fragment, null);
        parentView = view.findViewById(R.id.parentView);
        search_view = view.findViewById(R.id.search_all_type_view);
        back_view = view.findViewById(R.id.back_view);
        mTvCancel = view.findViewById(R.id.search_all_type_cancel);
        search_all_type_input_view = view.findViewById(R.id.search_all_type_input_view);
        search_all_type_icon = view.findViewById(R.id.search_all_type_icon);
        mEtSearchInput = view.findViewById(R.id.search_all_type_input);
        search_line = view.findViewById(R.id.search_all_type_line_view);

        searchIcon = IMSkinUtils.getImageDrawableWithColor(R.drawable.search_icon_input,
                R.color.navBar_rightButtonTintColor);

        Drawable backDrawable = IMSkinUtils.getImageDrawableWithColor(R.drawable.icon_navigation_bar_back,
                R.color.navBar_leftTitleColor);
        back_view.setImageDrawable(backDrawable);

        // Only a GradientDrawable background gets the search-box tint; any other background keeps
        // its own colour.
        if (search_all_type_input_view.getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) search_all_type_input_view.getBackground()).setColor(IMSkinUtils.getColor(getContext(), R.color.navBar_searchBackgroundColor));
        }
        //初始化更多顶部布局
        titleview = view.findViewById(R.id.titleview);
        type_title = view.findViewById(R.id.type_title);
        title_view_line = view.findViewById(R.id.title_view_line);
        IMSkinUtils.setTextColor(type_title, R.color.text_main_color3);
        IMSkinUtils.setViewBgColor(title_view_line, R.color.separator_color);

        mViewGroup = (NoticeViewGroup) view.findViewById(R.id.search_all_type_view_group);
        //全局搜索adapter
        adapter = new TmailSearchAllTypesAdapter(getContext(),2);
        mRvResult = (RecyclerView) view.findViewById(R.id.search_all_type_result);
        // The overriding layout manager refuses vertical scrolling, so this list never scrolls by
        // itself; the app list below gets the same treatment.
        mRvResult.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mRvResult.setAdapter(adapter);
        //APP搜索adapter
        appAdapter = new SearchAppAdapter(getContext(),1);
        mAppRvResult  = view.findViewById(R.id.search_app_result);
        mAppRvResult.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAppRvResult.setAdapter(appAdapter);
        // Nested scrolling is turned off only for the app list, not for mRvResult.
        mAppRvResult.setNestedScrollingEnabled(false);

        mLlEmpty = (LinearLayout) view.findViewById(R.id.search_all_type_empty);
        TextView emptyView = view.findViewById(R.id.tv_search_all_type_emtpy);

        IMSkinUtils.setViewBgColor(mLlEmpty, R.color.backgroundColor);
        IMSkinUtils.setTextColor(emptyView, R.color.text_subtitle_color);
        emptyView.setCompoundDrawablesWithIntrinsicBounds(null, IMThemeUtil.getDrawableWithThemeColor(
                getResources().getDrawable(R.drawable.icon_search_empty)), null, null);

        // The title follows searchType, e.g. 16 gives the contact string and 4001 gives the
        // literal service label; message text, group member, card, mail title and topic have no
        // branch and keep the layout's default text.
        if(searchType == FTSDataType_Contact){
            type_title.setText(getContext().getResources().getString(R.string.search_type_contact));
        }else if(searchType == FTSDataType_Group){
            type_title.setText(getContext().getResources().getString(R.string.search_type_group));
        }else if(searchType == FTSDataType_Session){
            type_title.setText(getContext().getResources().getString(R.string.search_type_session));
        }else if(searchType == FTSDataType_File){
            type_title.setText(getContext().getResources().getString(R.string.search_type_file));
        }else if(searchType == FTSDataType_App){
            type_title.setText(getContext().getResources().getString(R.string.search_type_app));
        }else if(searchType == FTSDataType_HOMEPAGE){
            type_title.setText("服务");
        }

        IMSkinUtils.setViewBgColor(parentView,R.color.backgroundColor_dark);
        IMSkinUtils.setViewBgColor(titleview,R.color.backgroundColor);
        IMSkinUtils.setViewBgColor(mRvResult,R.color.backgroundColor);
        IMSkinUtils.setViewBgColor(mAppRvResult,R.color.backgroundColor);

        IMSkinUtils.setViewBgColor(search_line, R.color.separator_color);
        IMSkinUtils.setViewBgColor(search_view, R.color.navBar_backgroundColor);
        IMSkinUtils.setTextColor(mTvCancel,R.color.text_main_color);
        IMSkinUtils.setEditTextCursor(mEtSearchInput);
        IMSkinUtils.setEditTextColor(mEtSearchInput, R.color.navBar_searchTitleColor,
                R.color.navBar_searchPlaceholderColor);

        //设置搜索框中文字，并且让 ‘光标’ 在最后
        if (!TextUtils.isEmpty(searchKey)){
            mEtSearchInput.setText(searchKey);
            mEtSearchInput.setSelection(mEtSearchInput.getText().toString().length());
        }

        initViewListener();

        // Missing or empty prefilled results start a search with the argument key, which may be
        // null; the loading dialog is closed in showSearchData or reject.
        if (null == receiveData || receiveData.size() == 0) {
            this.showLoadingDialog(true);
            ActionDispatcher.getInstance().dispatch(SearchByTypeAction.searchAction(searchKey,searchType,searchSource)); //发起搜索
        } else {
            // Prefilled results go only to the category list; the app list stays empty until a
            // search reply arrives.
            adapter.refreshData(receiveData, searchKey);
        }
        return view;
    }

    @Override
    public void onShow() {
        super.onShow();
        // Resets the shared click throttle so the first tap after the page shows again is accepted
        // at once.
        lastClickTime = 0;
    }

    @Override
    protected void setStatusBar() {
        int color = IMSkinUtils.getColor(getContext(), R.color.navBar_backgroundColor);
        StatusBarUtil.setColorNoTranslucentWithSkin(getActivity(), color);
    }

    private void showSoftInput() {
        mEtSearchInput.requestFocus();
        mEtSearchInput.setFocusable(true);
        showOrHideSoft(true);
    }

    /**
     * Hides the keyboard, the type title and the category list, and shows the empty view;
     * showSearchData makes them visible again when items arrive.
     */
    public void showEmpty() {
        showOrHideSoft(false);
        titleview.setVisibility(View.GONE);
        mRvResult.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    public void showOrHideSoft(boolean isShow) {
        // Sets the flag before the call, so it reflects the request even if the keyboard does not
        // respond.
        mIsShowKeyBoard = isShow;
        if (isShow) {
            TSystemUtil.showKeyBoard(getContext());
        } else {
            TSystemUtil.dismissKeyBoard(getContext());
        }
    }

    @ActionResolve(SearchByTypeAction.ACTION_SEARCH_RESULT)
    public void showSearchData(LightBundle bundle){
        this.dismissLoadingDialog();
        List<CdtpAllTypeSearchSubItem> items = (List<CdtpAllTypeSearchSubItem>)bundle.getValue(SearchByTypeAction.Keys.SEARCH_KEY_SEARCH_RESULT);   //搜索结果
        // Service results are read under a key from another action's namespace, so the code that
        // produces this reply must store them under exactly this string.
        List homeList = (List) bundle.getValue("TmailSearchAllTypesAction_search_homepage_result");   //服务搜索结果
        String searchKey = (String)bundle.getValue(SearchByTypeAction.Keys.SEARCH_KEY_SEARCH_KEY);    //搜索的关键词
        this.searchKey = searchKey;
        if (null != items && !items.isEmpty()) {     //有数据
            titleview.setVisibility(View.VISIBLE);
            mRvResult.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            adapter.refreshData(items, searchKey);          //刷新列表

            if(null != homeList && !homeList.isEmpty()){       //服务有数据
                LinearLayout.LayoutParams appParams = (LinearLayout.LayoutParams) mAppRvResult.getLayoutParams();
                // Adds a 20 dp gap above the service list. It is set only when both lists have
                // data and is never reset here.
                appParams.topMargin = ScreenUtil.dp2px(20.0F);
                appAdapter.refreshData(homeList,searchKey);
            }else{
                appAdapter.clearDate();
            }
        }else{
            if(null != homeList && !homeList.isEmpty()){    //有服务数据
                adapter.clearDate();
                mLlEmpty.setVisibility(View.GONE);
                appAdapter.refreshData(homeList,searchKey);
            }else{
                appAdapter.clearDate();
                showEmpty();        //无数据
            }
        }
    }

    @Override
    public void reject(String s, int i, String s1) {
        this.dismissLoadingDialog();
        // Only a rejection of ACTION_SEARCH_RESULT with code -1 shows the empty view; any other
        // rejection just closes the dialog and leaves the current lists as they are.
        if(SearchByTypeAction.ACTION_SEARCH_RESULT.equals(s) && i == -1){
            showEmpty();        //无数据
        }
    }

    /**
     * Left empty because results arrive through the annotated showSearchData method instead.
     */
    @Override
    public void resolve(String s, LightBundle lightBundle) {

    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViewListener() {
        mViewGroup.setInterceptTouchListener(new NoticeViewGroup.InterceptTouchListener() {
            @Override
            public boolean setInterceptTouchListener(MotionEvent event) {
                // Every path returns false, so the touch is never intercepted and still reaches
                // the children; on ACTION_DOWN it only hides a keyboard that this fragment asked
                // to show.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mIsShowKeyBoard) {
                        showOrHideSoft(false);
                        return false;
                    }
                }
                return false;
            }
        });
        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action acts. Empty input just hides the keyboard. Otherwise
                // the current text is searched with the original searchType and searchSource, and
                // returning false leaves default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    showOrHideSoft(false);
                    if (TextUtils.isEmpty(mEtSearchInput.getText())) {
                        return false;
                    }

                    showLoadingDialog(true);
                    ActionDispatcher.getInstance().dispatch(SearchByTypeAction.searchAction(mEtSearchInput.getText().toString(), searchType,searchSource)); //发起搜索
                }
                return false;
            }
        });
        mEtSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the input empties both lists and swaps the icon but dispatches no
                // search.
                if (TextUtils.isEmpty(s)) {
                    search_all_type_icon.setImageResource(R.drawable.t_notice_search);
                    adapter.clearDate();
                    appAdapter.clearDate();
                } else {
                    search_all_type_icon.setImageDrawable(searchIcon);
                }
            }
        });

        adapter.setSearchListener(new TmailSearchAllTypesAdapter.OnSearchItemListener() {
            @Override
            public void onItemListener(CdtpAllTypeSearchSubItem data, int position) {
                // Taps within 2000 ms of the last accepted tap are ignored.
                if(!isClick()){
                    return;
                }
                int type = data.getType();
                if (type == FTSDataType_Contact) {      //联系人
                    CdtpAllMiniElement element = data.getObjData();
                    openChat(element.getName(), element.getMyTemail(), element.getTemail(), 0,element.getMsgId());
                } else if(type == FTSDataType_Group){   //群组
                    CdtpAllMiniElement element = data.getObjData();
                    // talkerType starts at 5 and becomes 4 or 6 depending on which prefix check
                    // matches the group temail, tested in that order so 4 wins if both match. An
                    // empty group temail keeps 5, and openChat then returns without opening
                    // anything.
                    int talkerType = 5;
                    if(!TextUtils.isEmpty(element.getGroupTemail()) && GlobalConstant.isStartWithDDot(element.getGroupTemail())){
                        talkerType = 4;
                    }else if(!TextUtils.isEmpty(element.getGroupTemail()) && GlobalConstant.isStartWithCDot(element.getGroupTemail())){
                        talkerType = 6;
                    }else{
                        talkerType = 5;
                    }
                    openChat(element.getGroupName(), element.getMyTemail(), element.getGroupTemail(), talkerType, element.getMsgId());
                } else if(type == FTSDataType_Session){ //会话
                    CdtpAllMiniElement element = data.getObjData();
                    JumpChatTypeSearch(element);
                } else if(type == FTSDataType_File){  //文件
                    CdtpAllMiniElement element = data.getObjData();
                    // File hits use the from/to addresses and the item's own chat type instead of
                    // the my/other temail fields.
                    openChat(element.getTitle(),element.getFrom(),element.getTo(),element.getChatType(),element.getMsgId());
                }else if(type == FTSDataType_App){
                    CdtpAllMiniElement element = data.getObjData();
                    // App-type hits open a chat with type 0, the same as contact hits.
                    openChat(element.getTitle(),element.getMyTemail(),element.getTemail(), 0,element.getMsgId());
                }
            }
        });
        // Service hits skip openChat and go through the router, passing the hosting activity and
        // the tapped entity in the parameter map.
        appAdapter.setSearchListener((entity, position) -> {
            if(!isClick()){
                return;
            }
            Map<String,Object> map = new HashMap<>();
            map.put("activity",getActivity());
            map.put("firstPageInfo",entity);
            AndroidRouter.open("toon://homeProvider/jumpAppForEntity",map).call();
        });
        mTvCancel.setOnClickListener(this);
        back_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back hides the keyboard and delegates to the activity's back handling; Cancel instead
        // posts a "close_current_page" intent on RxBus and leaves the closing to its subscribers.
        if (v.getId() == R.id.back_view) {
            showOrHideSoft(false);
            if(getActivity() != null){
                getActivity().onBackPressed();
            }
        } else if (v.getId() == R.id.search_all_type_cancel) {
            showOrHideSoft(false);
            Intent intent = new Intent();
            intent.setAction("close_current_page");
            RxBus.getInstance().send(intent);
        }
    }

    //打开聊天页
    private void openChat(String title, String myTemail, String yourTemail, int chattype,String msgIds) {
        // If either address is empty, nothing opens and no message is shown.
        if(TextUtils.isEmpty(yourTemail) || TextUtils.isEmpty(myTemail)){
            return;
        }
        MessageModel.getInstance().openChatFragment(getContext(), title, myTemail, yourTemail, chattype, 1,msgIds);
    }

    /**
     * 按会话类型打开会话内搜索页
     */
    private void JumpChatTypeSearch(CdtpAllMiniElement bean) {
        // These stay empty when a session id does not split into exactly two parts.
        String myTemail = "";
        String talkerTemail = "";
        Bundle bundle = new Bundle();
        int searchType;
        // Chat types 0 and 2 map to search type 1001; type 2 derives the talker from the session
        // id through parseTopicSessionIds. Types 1, 4, 5 and 6 map to 1002 and split the session
        // on ":", e.g. "a:b" gives my "a" and talker "b", while "a:b:c" leaves both empty. These
        // types return early on an empty session id. Any other type still opens the page with -1.
        if (bean.getChatType() == 0) {
            myTemail = bean.getMyTemail();
            talkerTemail = bean.getTalkerTemail();
            searchType = 1001;
        }else if (bean.getChatType() == 2){  //话题会话
            myTemail = bean.getMyTemail();
            talkerTemail = ChatUtils.getInstance().parseTopicSessionIds(bean.getSessionId());
            searchType = 1001;
        }  else if (bean.getChatType() == 1
                || bean.getChatType() == 4
                || bean.getChatType() == 5
                || bean.getChatType() == 6) {
            if (TextUtils.isEmpty(bean.getSessionId())) {
                return;
            }
            String session = bean.getSessionId();
            String[] sessionIdArr = session.split(":");
            if (sessionIdArr.length == 2) {
                myTemail = sessionIdArr[0];
                talkerTemail = sessionIdArr[1];
            }
            searchType = 1002;
        } else {
            searchType = -1;
        }
        // Uses the searchKey field, which holds the last reply's key or the argument key, not any
        // unsearched edits in the input box.
        bundle.putString("a_session_search_key", searchKey);
        bundle.putString("a_my_temail", myTemail);
        bundle.putString("a_talker_temail", talkerTemail);
        bundle.putString("a_session_id", bean.getSessionId());
        bundle.putInt("a_search_type", searchType);
        MessageModel.getInstance().openSingleFragment(getContext(), "", bundle, TmailSearchFragment.class);
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding stops later search replies from reaching this fragment after its view is gone.
        ActionDispatcher.getInstance().unBind(SearchByTypeAction.class, this);
    }

    /**
     * 防止item被疯狂点击
     **/
    private static long lastClickTime;
    /**
     * lastClickTime is static, so one throttle window is shared by every instance of this fragment
     * in the process; spaceTime sets the window at 2000 ms.
     */
    private static int spaceTime = 2000;

    private boolean isClick() {
        long currentTime = System.currentTimeMillis();
        long interval = (currentTime - lastClickTime);
        // The comparison is strict, so a tap exactly 2000 ms later is rejected; the first tap is
        // accepted because lastClickTime starts at 0.
        if (interval > spaceTime) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }
}
