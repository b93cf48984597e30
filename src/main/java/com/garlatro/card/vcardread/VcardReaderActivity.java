/*
 * Shows one contact card in a scrolling list. Intent extras are copied into a ChatReaderBean, and
 * a load action is sent through ActionDispatcher. The parsed VcardBean comes back to the
 * @ActionResolve method, which sorts the card entries, puts the first one into the list header and
 * hands the rest to VCardDetailsAdapter. initGetIntent runs from onCreateHeader, and
 * onCreateContentView sends the load only when vcardReaderBean is already set. Scrolling fades in
 * a compact title bar. The footer button, popup and result handlers open chats, send friend
 * applications, edit the card, and reload or broadcast changes.
 */
package com.garlatro.card.vcardread;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.component.ZoomListView;
import com.garlatro.base.ui.AvatarView;
import com.garlatro.base.ui.BaseStyleTitleActivity;
import com.garlatro.base.ui.ShadowContainer;
import com.syvero.tutils.ui.ScreenUtil;
import com.garlatro.bean.chat.ChatReaderBean;
import com.garlatro.card.base.utils.TCReaderTools;
import com.garlatro.card.bean.EditVcardParams;
import com.garlatro.card.bean.VCardListItem;
import com.garlatro.card.bean.VcardBean;
import com.garlatro.card.export.cardexport.OpenCardAssist;
import com.garlatro.card.export.router.MessageModuleRouter;
import com.garlatro.card.operator.CardOperatorActivity;
import com.garlatro.card.vcardphotopreview.PhotoPreViewActivity;
import com.garlatro.chat.utils.ChatUtils;
import com.garlatro.chat.utils.IMSkinUtils;
import com.garlatro.chatapp.bean.OperateConfig;
import com.garlatro.contact.common.OpenContactAssist;
import com.garlatro.global.Avatar;
import com.garlatro.module.MessageModel;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCardChain;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.entitys.CdtpTemail;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.ToonEmptyView;
import com.syvero.toon.view.navigationBar.INavigationBarLTRListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.ui.StatusBarUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.tmail.common.archframework.annotations.ActionReject;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class VcardReaderActivity extends BaseStyleTitleActivity implements View.OnClickListener, AdapterView.OnItemClickListener, Promise {

    /**
     * Key under which the edit screen's result carries its source, and under which the refresh
     * intent passes it on.
     */
    public static final String VCARD_SOURCE = "vcard_source";

    /**
     * Filled in onCreateHeader and later used as the empty view's top margin, so that view sits
     * below the translucent status bar.
     */
    private int statusBarHeight;
    //导航条区域
    private View navigationbarView;
    private ImageView mBackView;
    private ShapeImageView small_head_pic;
    private ToonEmptyView emptyView;
    private TextView mMoreTextView;
    private ImageView ivMoreIcon;
    private TextView tv_head_title;

    private View header_view_info;
    private String mTmail;
    private String targetTmail;
    private MessageModuleRouter messageRouter;
    //高度和偏移量的记录
    private class YAxisRecodItemRecod {
        int height = 0;
        int top = 0;
    }

    /**
     * Drives the fading title bar: each scroll event records the first row and then compares the
     * estimated scroll distance with starting_point.
     */
    class MyOnScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Stored so getScrollY knows how many earlier positions to add up.
            mCurrentfirstVisibleItem = firstVisibleItem;
            View firstView = view.getChildAt(0);
            if (firstView != null) {
                // A position is recorded only while it is the first visible row. A position that
                // the user scrolled past quickly may never get a record, and getScrollY then
                // counts it as zero height.
                YAxisRecodItemRecod itemRecord = (YAxisRecodItemRecod) recordSp.get(firstVisibleItem);
                if (itemRecord == null) {
                    itemRecord = new YAxisRecodItemRecod();
                }
                itemRecord.height = firstView.getHeight();
                itemRecord.top = firstView.getTop();
                // SparseArray.append replaces the entry when the key already exists, so each
                // position keeps only its latest measurement.
                recordSp.append(firstVisibleItem, itemRecord);
                int h = getScrollY();//滚动距离
                // Above the threshold the bar turns grey and the header info fades in by h /
                // oving_offset_y. For example, with starting_point at 210 px, oving_offset_y is
                // 360.12, so h = 250 gives an alpha of about 0.69.
                if (h > starting_point) {
                    navigationbarView.setBackgroundColor(getResources().getColor(R.color.color_c7c7c7));
                    float offset = h / oving_offset_y;
                    header_view_info.setAlpha(offset);
                } else {
                    // At or below the threshold the custom bar goes back to transparent and the
                    // compact name and avatar are hidden.
                    navigationbarView.setBackgroundColor(IMSkinUtils.getColor(navigationbarView.getContext(), R.color.transparent));
                    header_view_info.setAlpha(0);
                }
            }
        }
    }

    //滚动距离参数
    private ZoomListView details_list;
    /**
     * Scroll distance in pixels at which the bar starts to change; it is 70 dp converted by
     * ScreenUtil.
     */
    private int starting_point;
    private int mCurrentfirstVisibleItem;
    /**
     * Divisor that turns the scroll distance into header alpha; set in onCreateHeader.
     */
    private float oving_offset_y;
    /**
     * Keyed by adapter position, where position 0 is the header view added in onCreateContentView.
     */
    private SparseArray recordSp = new SparseArray(0);

    //头部headView
    private View head_bg_view;
    private TextView headview_item_title;
    private LinearLayout tmailViews;
    private ShadowContainer tmailsview;
    private LinearLayout vCardInfoShow;
    private TextView tvCardInfoShow;
    private RelativeLayout info_in_group_view;
    private AvatarView avartar_in_group;
    private TextView name_in_group;
    private TextView name_text;
    private TextView org_text;
    private TextView title_text;
    //底部footerView
    private View footerView;
    private TextView tvFooterTip;
    //根布局View
    private View mView;

    private Button btnFooter;

    private CompositeSubscription mSubscription;

    // 头像区域
    private ShapeImageView head_pic;
    /**
     * Kept as a field so onItemClick can dismiss the popup after one of its grid items is chosen.
     */
    private SharePopupWindow sharePop;

    private VCardDetailsAdapter vAdapter;
    private int source;
    private String headUrl;
    private String nameInGroup, avartar, tmailnGrioup, cardName;
    private String vCardInfo;
    private String vCardPhone;
    /**
     * Static, so the click debounce in isClick is shared by every instance of this activity;
     * onResume clears it.
     */
    private static long lastClickTime;
    private static int spaceTime = 2000;
    private ChatReaderBean vcardReaderBean;
    private int cardid;
    private boolean isFriend = false;
    /**
     * Defaults to 4 until getVcardData copies the type from the loaded bean; it picks the header
     * background and the avatar rendering.
     */
    private int avatarType = 4;
    private String groupTmail;
    private boolean isEdit;
    private boolean ismSelf;
    /**
     * Cleared by initGetIntent when the passed OperateConfig hides the address; it is forwarded
     * with every load action.
     */
    private boolean isShowTmail = true;
    /**
     * Contact relation for the shown card, taken from the loaded bean or looked up after the
     * operator screen returns. It decides isFriend and the blacklist tip.
     */
    private CdtpContact tcreaderCdtpContact;

    /**
     * Computes the scroll thresholds, reads the intent, and configures the base navigation bar.
     * That bar is then hidden, because the layout provides its own bar (cHeadview).
     */
    @Override
    public void onCreateHeader(NavigationBar headerView) {
        statusBarHeight = ScreenUtil.getStatusBarHeight();
        starting_point = ScreenUtil.dp2px(44 + 26);//开始显示渐变背景的位置
        oving_offset_y = (float) (starting_point + 150 + 0.12);//渐变窗口距离

        headerView.setVisibility(View.GONE);

        initGetIntent();


        int naviType = 1;

        // Both edit branches pick type 4, so the type depends only on isEdit; otherwise it stays
        // 1.
        if (isEdit && ismSelf) {
            naviType = 4;
        } else if (isEdit && !ismSelf) {
            naviType = 4;
        }

        headerView.init(new NavigationBuilder()
                .setTitle(this.getString(R.string.tcreader_card_details))
                .setType(naviType)
                .setLeftOfRightResName("collect_no")
                .setRightResName("right_more")
                .setNavigationBarListener(new INavigationBarLTRListener() {
                    @Override
                    public void onTitleClick(String title) {

                    }

                    @Override
                    public void onLeftClick() {

                    }

                    // Debounced with isClick so a double tap cannot close the screen twice.
                    @Override
                    public void onBackClick() {
                        if (isClick()) {
                            onBackPressed();
                        }
                    }

                    // A new popup is created on every tap and anchored to the top centre of the
                    // root view.
                    @Override
                    public void onRightClick() {
                        sharePop = new SharePopupWindow(VcardReaderActivity.this, VcardReaderActivity.this);
                        sharePop.showAtLocation(mView, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }));
    }

    /**
     * The binding made here is released by the unBind call in onDestroy. Without it the annotated
     * resolve and reject methods would not receive load results.
     */
    @Override
    public void initDataFromFront() {
        mSubscription = new CompositeSubscription();
        messageRouter = new MessageModuleRouter();

        setShowLineView(View.GONE);
        ActionDispatcher.getInstance().bind(VcardReaderActivityAction.class, VcardReaderActivityState.class, VcardReaderActivity.this);
    }

    /**
     * Builds the screen from three inflated parts: a list header with the card summary, the
     * activity layout with the custom bar and empty view, and a footer with the action button. It
     * then wires listeners, shows the loading dialog and starts the card load and a background
     * contact refresh.
     */
    @Override
    public View onCreateContentView() {
        //headerView
        View head_view = View.inflate(this, R.layout.include_vcard_reader_head, null);
        head_bg_view = head_view.findViewById(R.id.head_bg_view);
        head_pic = (ShapeImageView) head_view.findViewById(R.id.head_pic);
        headview_item_title = (TextView) head_view.findViewById(R.id.headview_item_title);
        info_in_group_view = (RelativeLayout) head_view.findViewById(R.id.info_in_group_view);
        avartar_in_group = (AvatarView) head_view.findViewById(R.id.avartar_in_group);
        name_in_group = (TextView) head_view.findViewById(R.id.name_in_group);
        name_in_group.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        name_text = (TextView) head_view.findViewById(R.id.name_text);
        org_text = (TextView) head_view.findViewById(R.id.org_text);
        title_text = (TextView) head_view.findViewById(R.id.title_text);
        tmailsview = (ShadowContainer) head_view.findViewById(R.id.tmailsview);
        tmailViews = (LinearLayout) head_view.findViewById(R.id.tmailViews);
        vCardInfoShow = (LinearLayout) head_view.findViewById(R.id.ll_vcard_info_show);
        tvCardInfoShow = (TextView) head_view.findViewById(R.id.tv_vcard_info_show);

        //activity view
        mView = View.inflate(this, R.layout.activity_vcard_reader, null);
        navigationbarView = mView.findViewById(R.id.cHeadview);
        header_view_info = mView.findViewById(R.id.header_view_info);
        small_head_pic = (ShapeImageView) mView.findViewById(R.id.small_head_pic);
        tv_head_title = (TextView) mView.findViewById(R.id.tv_vcard_title);
        mBackView = (ImageView) mView.findViewById(R.id.iv_back);
        emptyView = (ToonEmptyView) mView.findViewById(R.id.emptyView);
        mMoreTextView = (TextView) mView.findViewById(R.id.tv_more_text);
        mMoreTextView.setVisibility(View.GONE);
        ivMoreIcon = (ImageView) mView.findViewById(R.id.iv_more_text);
        header_view_info.setAlpha(0);

        details_list = (ZoomListView) mView.findViewById(R.id.id_content_view);
        head_view.setFocusable(true);
        head_view.setFocusableInTouchMode(true);
        head_view.requestFocus();

        details_list.addHeaderView(head_view);// header必须在setAdapter()之前添加

        //footerView
        footerView = View.inflate(this, R.layout.include_vcard_reader_footer, null);
        btnFooter = (Button) footerView.findViewById(R.id.btn_vcard_footer);
        tvFooterTip = (TextView) footerView.findViewById(R.id.tv_footer_tip);
        // isFriend is false until setBackgroundOfAvatarType runs after the data loads, so a tap
        // before then takes the add-contact path.
        btnFooter.setOnClickListener(view -> {
            if (isFriend) {
                sendMessage(VcardReaderActivity.this, targetTmail, mTmail);
            } else {
                addAppApply(mTmail, targetTmail);
            }
        });
        // The cast requires the button's background in the footer layout to be a GradientDrawable;
        // any other drawable throws ClassCastException here.
        GradientDrawable gDrawable = (GradientDrawable) btnFooter.getBackground();
        gDrawable.setColor(getResources().getColor(R.color.color_vcard_3A98FF));
        gDrawable.setStroke(1, getResources().getColor(R.color.color_vcard_3A98FF));
        // Like the header, the footer must be added before setAdapter. setBackgroundOfAvatarType
        // removes it again when the card is the user's own.
        details_list.addFooterView(footerView);

        vAdapter = new VCardDetailsAdapter(VcardReaderActivity.this);
        vAdapter.setOnclick(textviewOnClick);

        details_list.setAdapter(vAdapter);


        // The empty view's layout params must be RelativeLayout params for invalidateHeadLayout's
        // cast to succeed.
        invalidateHeadLayout();
        onClickInit();

        // Closed by whichever callback ends the load: getVcardData, nullData, parseVcardFalure or
        // networkError.
        showLoadingDialog(true);

        // vcardReaderBean is null only if onCreateHeader did not run initGetIntent first; in that
        // case no load is sent and the dialog stays open.
        if (vcardReaderBean != null) {
            ActionDispatcher.getInstance().dispatch(VcardReaderActivityAction.getLoadDataAction(this, vcardReaderBean, isShowTmail, targetTmail, mTmail, source));
        }

        updateContact();
        return mView;
    }

    /**
     * Refreshes the stored card content for the target and own address on a worker thread. Nothing
     * here reads the result, so the effect reaches this screen only through later lookups.
     */
    private void updateContact() {
        TaskDispatcher.exec(() -> {
            ContactManager.getInstance().queryCardContent(targetTmail,mTmail);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the shared debounce so the first tap after returning from another screen is never
        // swallowed.
        lastClickTime = 0;
    }

    /**
     * Entry point for a successful load. A missing bean or card status 0 shows the deleted-card
     * view. Otherwise the activity copies its fields from the resolved ChatReaderBean, fills the
     * header and list, and sets the edit controls.
     */
    @ActionResolve("VcardReaderActivityActionparseVcardInfo")
    public void getVcardData(LightBundle bundle) {
        VcardBean vcardBean = (VcardBean) bundle.getValue("VcardReaderActivityActionkeyResult");
        if (vcardBean == null || vcardBean.getCardStatus() == 0) {
            nullData();
            return;
        }
        vcardReaderBean = (ChatReaderBean) bundle.getValue("VcardReaderActivityActionkeyresult_chat_reader_bean");
        avatarType = vcardReaderBean.getAvatarType();
        vCardInfo = vcardReaderBean.getVcardInfo();
        cardid = vcardReaderBean.getCardid();
        isEdit = vcardReaderBean.isEdit();
        ismSelf = vcardReaderBean.isIsmSelf();
        tcreaderCdtpContact = vcardReaderBean.getCdtpContact();
        // Must come after tcreaderCdtpContact and ismSelf are assigned, because it derives
        // isFriend and the footer state from them.
        setBackgroundOfAvatarType();
        // A name passed in the intent always wins. Otherwise, for a card that is neither a
        // friend's nor the user's own, a chain card is fetched in the background. Its name updates
        // the bean and both text views later, possibly after setVcardBaseInfo has already shown
        // the original name.
        if(!TextUtils.isEmpty(cardName)){
            vcardBean.setName(cardName);
        }else{
            TaskDispatcher.exec(() -> {
                if (!isFriend && !ismSelf){
                    ArrayList<String> tmails = new ArrayList<>();
                    tmails.add(targetTmail);
                    List<CdtpCardChain> cdtpCardChains = ContactManager.getInstance().jQueryChainCard(mTmail,tmails);
                    if(cdtpCardChains != null && !cdtpCardChains.isEmpty()){
                        CdtpCardChain cdtpCardChain = cdtpCardChains.get(0);
                        vcardBean.setName(cdtpCardChain.getName());
                        TaskDispatcher.postMain(() -> {
                            name_text.setText(cdtpCardChain.getName());
                            tv_head_title.setText(cdtpCardChain.getName());
                        });
                    }
                }
            });
        }
        emptyView.setVisibility(View.GONE);
        loadVcardData(vcardBean);
        setEditBtnIsShow();
        dismissLoadingDialog();
    }

    /**
     * Load failure: only the dialog is closed, and the previous content stays as it was.
     */
    @ActionReject("VcardReaderActivityActionLoadData")
    public void parseVcardFalure(int code, String message) {
        dismissLoadingDialog();
    }

    /**
     * Shows the no-network style of the empty view; tapping retry sends the same load action with
     * the current fields.
     */
    @ActionReject("VcardReaderActivityActionNetWorkError")
    public void networkError() {
        dismissLoadingDialog();
        mMoreTextView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setNoNetwokStyle(getResources().getDrawable(R.drawable.no_data_net), getResources().getString(R.string.tcreader_net_error),
                getResources().getString(R.string.tcreader_no_card_warning), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionDispatcher.getInstance().dispatch(VcardReaderActivityAction.getLoadDataAction(VcardReaderActivity.this, vcardReaderBean, isShowTmail, targetTmail, mTmail, source));

                    }

                });
    }

    /**
     * Routes clicks from the custom bar and header. The edit text opens the edit screen (request
     * 101), and the more icon opens CardOperatorActivity (request 1001). The avatar preview opens
     * only when a photo URL was loaded.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        } else if (v.getId() == R.id.tv_more_text) {
            openCardEditInfoActivity(this, targetTmail, mTmail, cardid, source, tcreaderCdtpContact, ismSelf);
        } else if (v.getId() == R.id.head_pic) {
            if(isClick()){
                if(!TextUtils.isEmpty(headUrl)){
                    openBigIcon(this, targetTmail, headUrl, avatarType, 0, 0);
                }
            }
        } else if (v.getId() == R.id.iv_more_text) {
            Bundle bundle = new Bundle();
            bundle.putString("targetTmail", targetTmail);
            bundle.putString("mTmail", mTmail);
            bundle.putInt("cardId", cardid);
            bundle.putBoolean("isFriend", isFriend);
            bundle.putSerializable("contact", tcreaderCdtpContact);
            Intent intent = new Intent(this, CardOperatorActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1001);
        }
    }


    /**
     * Only a parent whose id is gridview is handled, and the list's own id differs from it, so
     * taps on card rows do nothing here. Rows use textviewOnClick instead.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.gridview) {
            openCardEditInfoActivity(this, targetTmail, mTmail, cardid, source, tcreaderCdtpContact, ismSelf);
            if (sharePop != null) {
                sharePop.dismiss();
            }
        }
    }

    /**
     * Assigns each entry a sort rank, adds the in-group name, and sorts by rank. The lowest-ranked
     * entry goes into the header slot and the rest go to the adapter. getvInfo must be non-null,
     * and the combined list must not be empty, or get(0) throws.
     */
    private void loadVcardData(VcardBean vcardBean) {
        List<VCardListItem> list = vcardBean.getvInfo();
        List<VCardListItem> vcfList = new ArrayList<>();
        boolean isFirst = true;
        for (VCardListItem bean : list) {
            if (TextUtils.equals(bean.getType(), "TEL#WORK")) {
                bean.setSortId(3);
            } else if (TextUtils.equals(bean.getType(), "EMAIL#WORK")) {
                // The first work email gets rank 5 and any later ones get 4, so the first email
                // sorts after the others. For example, FN, TEL#WORK, EMAIL#WORK, EMAIL#WORK and
                // NOTE get 1, 3, 5, 4 and 8, and sort to FN, TEL, second EMAIL, first EMAIL, NOTE.
                if (isFirst) {
                    bean.setSortId(5);
                    isFirst = false;
                } else {
                    bean.setSortId(4);
                }

            } else if (TextUtils.equals(bean.getType(), "FN")) {
                bean.setSortId(1);
            } else if (TextUtils.equals(bean.getType(), "ADR")) {
                bean.setSortId(6);
            } else if (TextUtils.equals(bean.getType(), "BDAY")) {
                bean.setSortId(7);
            } else if (TextUtils.equals(bean.getType(), "NOTE")) {
                bean.setSortId(8);
            } else {
                bean.setSortId(2);
            }
            vcfList.add(bean);
        }
        if (!TextUtils.isEmpty(nameInGroup)) {
            VCardListItem bean = new VCardListItem();
            bean.setSortId(2);
            bean.setContent(nameInGroup);
            bean.setTitle(getString(R.string.vcard_name_avartar_in_group));
            vcfList.add(bean);
        }
        // Collections.sort is stable, so entries with the same rank keep their input order. Rank
        // differences are small, so the subtraction cannot overflow.
        Collections.sort(vcfList, (a, b) -> a.getSortId() - b.getSortId());
        final VCardListItem bean = vcfList.get(0);
        tmailViews.setVisibility(View.GONE);
        vCardInfoShow.setVisibility(View.GONE);
        // An email lands in the header only when no FN, rank-2 or phone entry exists. Rank 5 means
        // it was the only email and is shown as a clickable card number; rank 4 means there were
        // several, and they are listed from vcardBean.getTmails().
        if (TextUtils.equals(bean.getType(), "EMAIL#WORK")) {
            headview_item_title.setText(bean.getTitle());
            if(bean.getSortId() == 5){
                vCardInfoShow.setVisibility(View.VISIBLE);
                headview_item_title.setText("名片号");
                tvCardInfoShow.setText(bean.getContent());
                tvCardInfoShow.setTextColor(getResources().getColor(R.color.color_vcard_3A98FF));
                tvCardInfoShow.setOnClickListener((v)->{
                    // Friends and the user's own card open a chat; anyone else gets an add-friend
                    // application to that address.
                    if(isFriend || ismSelf){
                        sendMessage(VcardReaderActivity.this, bean.getContent(), mTmail);
                    }else{
                        addAppApply(mTmail, bean.getContent());
                    }
                });
            } else {
                List<String> tmails = vcardBean.getTmails();
                tmailViews.setVisibility(View.VISIBLE);
                if (tmails != null && tmails.size() > 0) {
                    int num = tmails.size();
                    // Old rows are cleared so a reload does not append a second copy of the
                    // addresses.
                    int count = tmailViews.getChildCount();
                    if (count > 0) {
                        tmailViews.removeAllViews();
                    }
                    // With more than one address, the first is dropped from the bean's own list
                    // before display, and the title becomes the email label.
                    if(num > 1){
                        tmails.remove(0);
                        headview_item_title.setText("电子邮箱");
                    }
                    int nameColor = getResources().getColor(R.color.color_vcard_3A98FF);
                    int marginLeftAndright = ScreenUtil.dp2px(20);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 40);
                    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams2.setMargins(0, 0, 0, 0);
                    for (int index = 0; index < tmails.size(); index++) {
                        String tmailText = tmails.get(index);
                        TextView textView = new TextView(this);
                        textView.setTextColor(nameColor);
                        textView.setTextSize(18);
                        textView.setText(tmailText);
                        // Every row except the last gets a 40 px bottom margin, which spaces the
                        // addresses without leaving a gap under the last one.
                        if (index != tmails.size() - 1) {
                            textView.setLayoutParams(layoutParams);
                        }
                        textView.setOnClickListener(new TmailOnClick(tmailText));
                        tmailViews.addView(textView);
                    }
                } else {
                    // With no address list, the whole shadowed block is hidden and only the title
                    // stays.
                    tmailsview.setVisibility(View.GONE);
                }
            }
        }  else if (TextUtils.equals(bean.getType(), "TEL#WORK")) {
            vCardInfoShow.setVisibility(View.VISIBLE);
            headview_item_title.setText(bean.getTitle());
            tvCardInfoShow.setText(bean.getContent());
            tvCardInfoShow.setTextColor(getResources().getColor(R.color.color_vcard_3A98FF));
            tvCardInfoShow.setOnClickListener((v)->{
                // Dials the content of the header entry itself, not the separately stored
                // vCardPhone.
                makingCall(bean.getContent());
            });
        } else{
            vCardInfoShow.setVisibility(View.VISIBLE);
            // Any other header type is shown as plain text; the listener is cleared so a tap
            // handler from an earlier load does not linger.
            tvCardInfoShow.setTextColor(getResources().getColor(R.color.c28));
            headview_item_title.setText(bean.getTitle());
            tvCardInfoShow.setText(bean.getContent());
            tvCardInfoShow.setOnClickListener(null);

        }
        //去掉头部元素后再给adapter
        vcfList.remove(0);
        vAdapter.setList(vcfList);
        setVcardBaseInfo(vcardBean);
    }

    /**
     * Picks the header background from avatarType and works out isFriend: a contact that exists,
     * is normal and has relation type 0. Then it sets up the footer. The user's own card loses the
     * footer entirely; other cards get a send or add label and show the tip only when the contact
     * is blacklisted.
     */
    private void setBackgroundOfAvatarType() {

        if (avatarType == 5 || avatarType == 6) {
            head_bg_view.setBackgroundResource(R.drawable.head_bg_rect);
        }

        if (avatarType == 16) {
            head_bg_view.setBackgroundResource(R.drawable.vcard_head_bg_app);
            mMoreTextView.setVisibility(View.GONE);
        }
        isFriend = (tcreaderCdtpContact != null && tcreaderCdtpContact.isNormal() && tcreaderCdtpContact.getRelationType() == 0);
        if(!ismSelf){
            btnFooter.setText(isFriend ? "发消息" : "添加到通讯录");
            if (tcreaderCdtpContact == null) {
                tvFooterTip.setVisibility(View.GONE);
            } else {
                tvFooterTip.setVisibility(tcreaderCdtpContact.getBlackStatus() ? View.VISIBLE : View.GONE);
            }
        }else{
            details_list.removeFooterView(footerView);
            tvFooterTip.setVisibility(View.GONE);
        }



    }

    @Override
    public void setStatusBar() {
        // container belongs to the base activity and may be null when this runs, hence the check.
        if (container != null) {
            container.setBackgroundColor(getResources().getColor(R.color.color_F6F6F6));
        }
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
    }

    private void onClickInit() {
        details_list.setOnScrollListener(new MyOnScrollListener());

        emptyView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mMoreTextView.setOnClickListener(this);
        ivMoreIcon.setOnClickListener(this);
        head_pic.setOnClickListener(this);
        details_list.setOnItemClickListener(this);
    }

    /**
     * Moves the empty view down by the status bar height and pads the custom bar, so neither is
     * covered by the translucent status bar set in setStatusBar.
     */
    private void invalidateHeadLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        emptyView.setLayoutParams(layoutParams);
        navigationbarView.setPadding(0, ScreenUtil.dp2px(25), 0, ScreenUtil.dp2px(10));
    }


    /**
     * Fills the name, avatar, organisation and title from the bean. An empty name leaves the
     * current text unchanged, whereas an empty organisation or title hides its view.
     */
    public void setVcardBaseInfo(VcardBean vc) {
        dismissLoadingDialog();
        String nameText = vc.getName();
        headUrl = vc.getPhoto();
        String orgText = vc.getOrg();
        String phoneNumber = vc.getPhone();
        String titleText = vc.getTitle();

        if (!TextUtils.isEmpty(nameText)) {
            name_text.setText(nameText);
            tv_head_title.setText(nameText);

        }

        if (!TextUtils.isEmpty(headUrl)) {
            // Drops any cached avatar for this URL before showing it in both the large and the
            // small image views.
            ChatUtils.getInstance().removeAvatarCache(headUrl);
        }
        Avatar.showAvatar(headUrl, avatarType, targetTmail, small_head_pic);
        Avatar.showAvatar(headUrl, avatarType, targetTmail, head_pic);

        if (!TextUtils.isEmpty(orgText)) {
            org_text.setText(orgText);
            org_text.setVisibility(View.VISIBLE);
        } else {
            org_text.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(titleText)) {
            title_text.setText(titleText);
            title_text.setVisibility(View.VISIBLE);
        } else {
            title_text.setVisibility(View.GONE);
        }

        // Stored even when empty. TEL#WORK row taps dial this value rather than the row's own
        // text, and do nothing when it is empty.
        vCardPhone = phoneNumber;
        if (!TextUtils.isEmpty(phoneNumber)) {
            vCardPhone = phoneNumber;
        }
    }

    /**
     * Shown for a null bean or a card status of 0; the edit text is hidden so a removed card
     * cannot be edited.
     */
    public void nullData() {
        dismissLoadingDialog();
        emptyView.setNoResultStyle(getResources().getDrawable(R.drawable.card_deleted), getResources().getString(R.string.tcreader_deleted_card));
        mMoreTextView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public int getCardId() {
        return cardid;
    }

    /**
     * Zero and negative ids are ignored, so the current id is kept.
     */
    public void setCardId(int cardId) {
        if (cardId > 0) {
            this.cardid = cardId;
        }
    }

    /**
     * Editable own cards show the edit text. Editable cards of others show the more icon, which
     * leads to CardOperatorActivity. Read-only cards show neither.
     */
    public void setEditBtnIsShow() {
        if (isEdit) {
            mMoreTextView.setVisibility(ismSelf ? View.VISIBLE : View.GONE);
            ivMoreIcon.setVisibility(ismSelf ? View.GONE : View.VISIBLE);
        } else {
            mMoreTextView.setVisibility(View.GONE);
            ivMoreIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Each address row gets its own instance so a tap opens a chat with that exact address.
     */
    private class TmailOnClick implements View.OnClickListener {

        private String tmail;

        public TmailOnClick(String tmail) {
            this.tmail = tmail;
        }

        @Override
        public void onClick(View v) {
            sendMessage(VcardReaderActivity.this, tmail, mTmail);
        }
    }

    /**
     * Debounce: a tap passes only if more than 2000 ms have passed since the last accepted one,
     * and only accepted taps move lastClickTime. With the last accepted tap at 9000 ms, a tap at
     * 10000 fails and one at 11500 passes.
     */
    private boolean isClick() {
        boolean isClick = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) > spaceTime) {
            lastClickTime = curClickTime;
            isClick = true;
        }
        return isClick;
    }

    /**
     * Copies the launch extras into fields and into vcardReaderBean, which the load action
     * carries. Empty group values become empty strings, and the source defaults to 1 when absent.
     */
    private void initGetIntent() {
        if (vcardReaderBean == null) {
            vcardReaderBean = new ChatReaderBean();
        }
        Intent intent = getIntent();
        if (intent != null) {
            targetTmail = intent.getStringExtra("targetTmail");
            mTmail = intent.getStringExtra("mTmail");
            groupTmail = intent.getStringExtra("groupTmail");
            source = intent.getIntExtra("source", 1);
            nameInGroup = intent.getStringExtra("nameingroup");
            avartar = intent.getStringExtra("avartar");
            tmailnGrioup = intent.getStringExtra("tmailingroup");
            cardName = intent.getStringExtra("name");
            OperateConfig configData= (OperateConfig) intent.getSerializableExtra("OperateConfig");
            // The address is hidden only when hideAddress is present, non-empty and not "0"; a
            // missing config keeps it shown.
            if(null != configData && !TextUtils.isEmpty(configData.getHideAddress()) && !TextUtils.equals(configData.getHideAddress(),"0")){
                isShowTmail = false;
            }
            vcardReaderBean.setTargetTmail(targetTmail);
            vcardReaderBean.setMyTemail(mTmail);
            vcardReaderBean.setGroupTmail(!TextUtils.isEmpty(groupTmail) ? groupTmail : "");
            vcardReaderBean.setSource(source);
            vcardReaderBean.setNameInGroup(!TextUtils.isEmpty(nameInGroup) ? nameInGroup : "");
            vcardReaderBean.setAvartar(avartar);
            vcardReaderBean.setTmailInGroup(!TextUtils.isEmpty(tmailnGrioup) ? tmailnGrioup : "");
            // 101 is the same request code that onActivityResult handles for edit results.
            vcardReaderBean.setRequestCode(101);
        }
    }

    /**
     * Estimates the scroll offset by adding the recorded heights of all positions above the first
     * visible one and subtracting that row's top. With heights 600 and 120 for positions 0 and 1,
     * and position 2 first with top -30, the result is 720 + 30 = 750.
     */
    private int getScrollY() {
        int height = 0;
        for (int i = 0; i < mCurrentfirstVisibleItem; i++) {
            YAxisRecodItemRecod itemRecord = (YAxisRecodItemRecod) recordSp.get(i);
            if (itemRecord != null) {
                height += itemRecord.height;
            }
        }
        YAxisRecodItemRecod itemRecord = (YAxisRecodItemRecod) recordSp.get(mCurrentfirstVisibleItem);
        if (itemRecord == null) {
            itemRecord = new YAxisRecodItemRecod();
        }
        return height - itemRecord.top;
    }

    /**
     * imageIcon is added only when non-zero; the avatar click here passes 0, so the preview never
     * receives that extra from this screen.
     */
    public void openBigIcon(Activity activity, String targetTmail, String imagePath, int type, int imageZoom, int imageIcon) {
        Intent intent = new Intent(activity, PhotoPreViewActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("targetTmail", targetTmail);
        intent.putExtra("imageZoom", imageZoom);
        intent.putExtra("type", type);
        if (imageIcon != 0) {
            intent.putExtra("imageIcon", imageIcon);
        }
        activity.startActivity(intent);
    }

    /**
     * Debounced, then both addresses are checked. An empty target or own address shows an error
     * toast and opens nothing. The edit screen is opened with request code 101, and its result
     * triggers a reload in onActivityResult.
     */
    public void openCardEditInfoActivity(Activity activity, String targetTmail, String mTmail, int cardid, int source, CdtpContact contact, boolean ismSelf) {
        if (isClick()) {
            if (TextUtils.isEmpty(targetTmail)) {
                ToastUtil.showErrorToast("参数错误");
                return;
            }
            EditVcardParams params = new EditVcardParams();
            params.setTargetTmail(targetTmail);
            params.setmTmail(mTmail);
            params.setCardid(cardid);
            params.setSource(source);
            params.setTcreaderCdtpContact(contact);
            params.setIsmSelf(ismSelf);
            params.setVcardinfo(vCardInfo);
            if(TextUtils.isEmpty(params.getmTmail())){
                ToastUtil.showErrorToast("参数错误");
                return;
            }
            OpenCardAssist cardAssist = new OpenCardAssist();
            cardAssist.openVCardEditInfoActivity(activity, params, 101);

        }
    }

    /**
     * Looks up the target address locally, falling back to the server, on a worker thread, then
     * decides on the main thread. Without a public key it offers a mailto chooser; sources 10, 13
     * and 16 open a contact chat; any other source goes through the message router.
     */
    public void sendMessage(Activity context, String targetT, String mtmail) {
        TaskDispatcher.exec(() -> {
            CdtpTemail cdtpTemail = ContactManager.getInstance().getTemailDetail(targetT);
            if(cdtpTemail == null || TextUtils.isEmpty(cdtpTemail.getTemail())){
                cdtpTemail = ContactManager.getInstance().getTemailDetailFromServer(targetT);
            }
            final CdtpTemail cdtpTemailFinal = cdtpTemail;
            TaskDispatcher.postMain(() -> {
                if (cdtpTemailFinal == null || TextUtils.isEmpty(cdtpTemailFinal.getPubKey())) {
                    Intent email = new Intent(android.content.Intent.ACTION_SENDTO);
                    email.setData(Uri.parse("mailto:" + targetT));
                    startActivity(Intent.createChooser(email, ""));
                } else {
                    if (source == 10 || source == 13 || source == 16) {
                        CdtpContact cdtpContact = null;
                        TmailInitManager tmailInitManager = new TmailInitManager();
                        // With more than one own address, each one is checked for relation type 0
                        // to the target. Two or more matches mark the contact as multi-relation;
                        // for example, three addresses with two matches give a count of 2 and
                        // true. The contact kept is the lookup for the last address.
                        List<String> tmailList = tmailInitManager.getTemails();
                        int relationCount = 0;
                        if (tmailList != null && tmailList.size() > 1) {
                            for(String tmail : tmailList){
                                cdtpContact = ContactManager.getInstance().getContact(targetT,tmail);
                                if(cdtpContact != null && cdtpContact.getRelationType() == 0){
                                    relationCount++;
                                }
                            }
                        }
                        if(cdtpContact != null){
                            cdtpContact.setMultirelation(relationCount != 0 && relationCount != 1);
                        }else{
                            cdtpContact = ContactManager.getInstance().getContact(targetT,mtmail);
                        }
                        OpenContactAssist contactAssist = new OpenContactAssist();
                        contactAssist.openContactChat(VcardReaderActivity.this, cdtpContact);
                    } else {
                        messageRouter.accordingRecordOpenChat(context, targetT, mtmail, source);
                    }
                }
            });
        });
    }

    /**
     * For a target whose detail type is 4, the friend application is sent directly, using the
     * existing contact's status or 1 when there is none; a result of 0 opens the chat. Every other
     * target, including one with no detail found, gets the apply-friend screen for the activity's
     * targetTmail.
     */
    private void addAppApply(String mtmail, String targetT) {
        TaskDispatcher.exec(() -> {
            CdtpTemail cdtpTemail = ContactManager.getInstance().getTemailDetail(targetT);
            if(cdtpTemail == null || TextUtils.isEmpty(cdtpTemail.getTemail())){
                cdtpTemail = ContactManager.getInstance().getTemailDetailFromServer(targetT);
            }
            boolean isApp = false;
            if(cdtpTemail != null){
                if(cdtpTemail.getType() == 4){
                    isApp = true;
                }
            }
            if(isApp){
                CdtpContact contact = ContactManager.getInstance().getContact(targetT,mTmail);
                int status = 1;
                if(contact != null ){
                    status = contact.getStatus();
                }
                int result = ContactManager.getInstance().applyAddFriend(mTmail,targetT,"","",4,status);
                if(result == 0){
                    TaskDispatcher.postMain(() -> {
                        MessageModel.getInstance().openChatFragment(VcardReaderActivity.this,"",mtmail,targetT,0,0);
                    });
                }
            }else{

                TaskDispatcher.postMain(() -> {
                    MessageModel.getInstance().openApplyFriend(VcardReaderActivity.this,targetTmail);
                });
            }
        });
    }

    public void makingCall(String phoneNum) {
        TCReaderTools.callPhone(this, phoneNum);
    }

    /**
     * Handles taps inside adapter rows: an email row opens a chat with that address, and a phone
     * row dials vCardPhone.
     */
    private VCardDetailsAdapter.ListViewItemOnClick textviewOnClick = new VCardDetailsAdapter.ListViewItemOnClick() {
        @Override
        public void textViewOnClick(String type, String tmail) {
            if (TextUtils.equals(type, "EMAIL#WORK")) {
                sendMessage(VcardReaderActivity.this, tmail, mTmail);
            } else if (TextUtils.equals(type, "TEL#WORK")) {
                if (!TextUtils.isEmpty(vCardPhone)) {
                    makingCall(vCardPhone);
                }
            }
        }
    };

    /**
     * Request 1001 comes from CardOperatorActivity. A deletion broadcasts a delete action over
     * RxBus and closes this screen; OK reloads the card and updates the blacklist tip. Request 101
     * comes from the edit screen and reloads and broadcasts the new card data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == CardOperatorActivity.RESULT_DELETED) {
            //删除好友
            Intent intent = new Intent();
            intent.setAction("action_delete_contact");
            RxBus.getInstance().send(intent);
            finish();
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            String remarkName;
            boolean isBlackMan = false;
            if (data != null) {
                // The contact may not have been known at load time, so it is looked up again; if
                // it still cannot be found, nothing is reloaded or changed.
                if(tcreaderCdtpContact == null){
                    tcreaderCdtpContact = ContactManager.getInstance().getContact(targetTmail,mTmail);
                }
                if(tcreaderCdtpContact == null){
                    return;
                }
                remarkName = data.getExtras().getString("remark_name");
                isBlackMan = data.getExtras().getBoolean("black_status",false);
                ActionDispatcher.getInstance().dispatch(VcardReaderActivityAction.getLoadDataAction(this, vcardReaderBean, isShowTmail, targetTmail, mTmail, source));
                tcreaderCdtpContact.setBlackStatus(isBlackMan);
                if(isBlackMan){
                    tvFooterTip.setVisibility(View.VISIBLE);
                }else{
                    tvFooterTip.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Set before the data check so the edit controls stay available after any successful
            // edit result.
            isEdit = true;
            showLoadingDialog(true);
            if (data != null) {
                updateContact();
                vCardInfo = data.getStringExtra("vCardInfo");
                // This local source shadows the field, so the reload and the broadcasts use the
                // value returned by the edit screen, which defaults to 1.
                int source = data.getIntExtra(VCARD_SOURCE, 1);
                if (!TextUtils.isEmpty(vCardInfo)) {
                    ActionDispatcher.getInstance().dispatch(VcardReaderActivityAction.getLoadDataAction(this, vcardReaderBean, isShowTmail, targetTmail, mTmail, source));
                    // 通知录片夹刷新
                    VcardEvent vcardEvent = new VcardEvent();
                    vcardEvent.setVcardInfo(vCardInfo);
                    vcardEvent.setSource(source);
                    vcardEvent.setTargetTmail(targetTmail);
                    vcardEvent.setmTmail(mTmail);
                    Intent intent = new Intent();
                    intent.putExtra("vCardInfo", vCardInfo);
                    intent.putExtra(VCARD_SOURCE, source);
                    intent.setAction("refresh_vcf");
                    if (mView != null) {
                        String eventTarget = vcardEvent.getTargetTmail();
                        if (!TextUtils.isEmpty(eventTarget)) {
                            intent.putExtra("targetTmail", eventTarget);
                        }
                        String myemail = vcardEvent.getmTmail();
                        if (!TextUtils.isEmpty(myemail)) {
                            intent.putExtra("myTemail", vcardEvent.getmTmail());
                        }
                    }
                    // Puts the refreshed card into this activity's own result, so the screen that
                    // opened it can refresh when this one finishes.
                    setResult(RESULT_OK, intent);
                    RxBus.getInstance().send(vcardEvent);
                    // Pushes the edited card text to the native contact service so its stored copy
                    // matches what was just reloaded.
                    NativeApiServices.ContactServer.forceUpdateContactCard(mTmail, targetTmail, vCardInfo);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Releases the subscription holder and removes the ActionDispatcher binding made in
     * initDataFromFront, so no load result reaches a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        ActionDispatcher.getInstance().unBind(VcardReaderActivityAction.class,this);
    }

    @Override
    public void reject(String s, int i, String s1) {

    }

    @Override
    public void resolve(String s, LightBundle lightBundle) {

    }
}
