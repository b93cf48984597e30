/*
 * Shows the screen reached from a group QR code: the group's name, avatar and member count, an
 * optional grid of the user's own cards, and a join button. On view creation it reads the Tmails,
 * barcode Tmail, timestamp and member count from the fragment arguments, then dispatches requests
 * for group info and the card list. Results arrive in resolve once initDataFromFront has bound
 * this fragment to the view state, and keep arriving until onDestroy unbinds it. Pressing join
 * sends the apply request with the chosen card's Tmail, and a successful answer opens the group
 * chat.
 */
package com.garlatro.chat.multiplerelationship;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.AvatarView;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.base.ui.FullyGridLayoutManager;
import com.garlatro.bean.chat.TNPGroupChat;
import com.garlatro.chat.utils.IMSkinUtils;
import com.garlatro.contact.selectcard.GridCardAdapter;
import com.garlatro.global.Avatar;
import com.garlatro.global.GlobalConstant;
import com.garlatro.module.MessageModel;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpError;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.List;

/**
 * Implements Promise so that the dispatcher can hand view-state results to resolve and failures to
 * reject.
 */
public class JoinGroupSelectCardFragment extends BaseTitleFragment implements Promise {

    private View mViewContainer;

    //群资料
    private AvatarView ivGroupAvatar;
    private TextView tvGroupName;
    private TextView tvMemberCount;

    //名片列表
    private View vDivider;
    private TextView tvLabel;
    private RecyclerView rvCardListView;
    /**
     * Stays null while the user has one card or none, so the join click then keeps the mMyTmail
     * taken from the arguments.
     */
    private GridCardAdapter mCardAdapter;

    private TextView tvJoinGroup;
    private LinearLayout llGroupContaner;

    //我的名片
    private List<CdtpCard> mMyCardList;
    //我的TMail
    private String mMyTmail;
    //群TMail
    private String mGroupTmail;
    //二维码TMail
    private String mBarcodeTmail;
    //二维码时间戳
    private Long mTimestamp;
    //群成员数
    private int mMemberCount;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBarBuilder) {
        if (navigationBarBuilder == null) {
            navigationBarBuilder = new NavigationBuilder();
        }
        // The back button is labelled cancel and only forwards to the activity's back handling;
        // the right button is disabled.
        navigationBarBuilder.setType(1).setBack(
                getString(R.string.cancel)).setTitle(getString(R.string.tmail_qr_code_group))
                .setRightEnable(false)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        // The activity is null once the fragment is detached, so a back click does
                        // nothing then.
                        if (getActivity() != null){
                            getActivity().onBackPressed();
                        }
                    }
                });
        return navigationBarBuilder;
    }

    @Override
    public View onCreateContentView() {
        mViewContainer = View.inflate(getContext(), R.layout.join_group_select_card, null);
        return mViewContainer;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llGroupContaner = (LinearLayout) view.findViewById(R.id.ll_group_container);

        ivGroupAvatar = (AvatarView) view.findViewById(R.id.iv_group_avatar);
        tvGroupName = (TextView) view.findViewById(R.id.tv_group_name);
        tvMemberCount = (TextView) view.findViewById(R.id.tv_group_member_count);
        vDivider = view.findViewById(R.id.view_divider);
        tvLabel = (TextView) view.findViewById(R.id.tv_select_card_label);
        rvCardListView = (RecyclerView) view.findViewById(R.id.rv_card_list);
        tvJoinGroup = (TextView) view.findViewById(R.id.btn_join_group);

        // Lays the card picker out as a four-column grid.
        rvCardListView.setLayoutManager(new FullyGridLayoutManager(getActivity(), 4));

        //设置皮肤
        setSkin();

        // Runs after the views are looked up, because the results it requests are written into
        // those views in resolve.
        initData();

        tvJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected card replaces mMyTmail, so the identity sent with the request is also
                // the one used to open the chat after success.
                if (mCardAdapter != null && mCardAdapter.getSelectCard() != null){
                    mMyTmail = mCardAdapter.getSelectCard().getTemail();
                }
                //申请加入
                showLoadingDialog(true);
                ActionDispatcher.getInstance().dispatch(JoinGroupSelectCardAction.applyJoinGroup(mMyTmail,
                        mGroupTmail, mBarcodeTmail, mTimestamp));
            }
        });
    }

    /**
     * 设置皮肤
     */
    private void setSkin() {
        IMSkinUtils.setViewBgColor(llGroupContaner, R.color.backgroundColor);
        IMSkinUtils.setTextColor(tvGroupName, R.color.text_main_color);
        IMSkinUtils.setTextColor(tvMemberCount, R.color.text_subtitle_color);
        IMSkinUtils.setViewBgColor(vDivider, R.color.separator_color);
        IMSkinUtils.setTextColor(tvLabel, R.color.text_subtitle_color);
        IMSkinUtils.setTextColor(tvJoinGroup, R.color.button_TextColor);
        IMSkinUtils.setViewBgColor(tvJoinGroup, R.color.button_MainColor);
    }

    /**
     * 初始化参数
     */
    private void initData() {
        if (getArguments() != null){
            Bundle bundle = getArguments();
            // Bundle.getLong and getInt give 0 for a missing key, so a missing timestamp is sent
            // as 0 and a missing count shows as 0 members.
            mMyTmail = bundle.getString("myTmail");
            mGroupTmail = bundle.getString("talkerTmail");
            mBarcodeTmail = bundle.getString("barcodetmail");
            mTimestamp = bundle.getLong("timestamp");
            mMemberCount = bundle.getInt("count");

            // Without a caller-supplied Tmail, the first Tmail from TmailInitManager is used; with
            // a null or empty list, mMyTmail stays empty.
            if (TextUtils.isEmpty(mMyTmail)){
                List<String> myTmails = TmailInitManager.getInstance().getTemails();
                if (myTmails != null && myTmails.size() > 0){
                    mMyTmail = myTmails.get(0);
                }
            }

            // Group info is requested only when a group Tmail was passed, while the card list is
            // requested whenever arguments exist; with no arguments nothing is dispatched.
            if (!TextUtils.isEmpty(mGroupTmail)){
                //获取群资料
                ActionDispatcher.getInstance().dispatch(JoinGroupSelectCardAction.getGroupInfo(mMyTmail, mGroupTmail));
            }
            //获取我的Tmail列表
            ActionDispatcher.getInstance().dispatch(JoinGroupSelectCardAction.getMyCardList());
        }
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Registers this fragment to receive the results of JoinGroupSelectCardAction commands
        // handled by JoinGroupSelectCardViewState.
        ActionDispatcher.getInstance().bind(JoinGroupSelectCardAction.class, JoinGroupSelectCardViewState.class, this);
    }

    @Override
    public void resolve(String key, LightBundle value) {
        // The dialog is dismissed for every result key, not only for the join result.
        dismissLoadingDialog();
        switch (key){
            case JoinGroupSelectCardAction.GET_GROUP_INFO:
                if (value != null){
                    TNPGroupChat mGroupChat = (TNPGroupChat) value.getValue(JoinGroupSelectCardAction.KEY_GROUP_INFO);
                    if (mGroupChat != null){
                        setGroupInfoView(mGroupChat);
                    }
                }
                break;

            case JoinGroupSelectCardAction.GET_MY_CARD_LIST:
                if (value != null){
                    mMyCardList = (List<CdtpCard>) value.getValue(JoinGroupSelectCardAction.KEY_CARD_LIST);

                    //如果只有一个名片的话，隐藏列表
                    if (mMyCardList == null || mMyCardList.size() <= 1){
                        rvCardListView.setVisibility(View.GONE);
                        vDivider.setVisibility(View.GONE);
                        tvLabel.setVisibility(View.GONE);
                    } else if (mCardAdapter == null){
                        mCardAdapter = new GridCardAdapter(getContext(), mMyCardList);
                        rvCardListView.setAdapter(mCardAdapter);
                    }
                }
                break;
            case JoinGroupSelectCardAction.APPLY_JOIN_GROUP:
                if (value != null){
                    // The view state always stores KEY_ERROR_CODE before resolving
                    // APPLY_JOIN_GROUP, so this unboxing has a value.
                    int errorCode = (Integer) value.getValue(JoinGroupSelectCardAction.KEY_ERROR_CODE);
                    if (errorCode == CdtpError.ErrorCode.ERROR_NO_ERROR){
                        //申请加入成功，跳转聊天页
                        int chatType;
                        // The chat type follows the group Tmail prefix: isStartWithDDot gives 4,
                        // isStartWithCDot gives 6, and any other prefix gives 5.
                        if (GlobalConstant.isStartWithDDot(mGroupTmail)) {
                            chatType = 4;
                        } else if (GlobalConstant.isStartWithCDot(mGroupTmail)) {
                            chatType = 6;
                        } else {
                            chatType = 5;
                        }
                        MessageModel.getInstance().openChatFragment(getActivity(), "", mMyTmail,
                                mGroupTmail, chatType);

                    }else if (errorCode == 470){
                        ToastUtil.showErrorToast(getString(R.string.qr_expired));
                    }else {
                        ToastUtil.showErrorToast(getString(R.string.err_apply_failed));
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void reject(String key, int errorCode, String reason) {
        // A failure only closes the dialog and shows no message.
        dismissLoadingDialog();
    }

    @Override
    public boolean onBackPress() {
        return super.onBackPress();
    }

    private void setGroupInfoView(TNPGroupChat groupChat) {
        if (groupChat != null){
            tvGroupName.setText(groupChat.getGroupName());
            // The member count comes from the launch arguments, not from the fetched group info.
            tvMemberCount.setText(getString(R.string.scan_group_member_count, "" + mMemberCount));
            //设置群头像
            String avatar = groupChat.getGroupChatHeadImage();
            Avatar.showAvatar(avatar,
                    Avatar.getAvatarType(4, mMyTmail, mGroupTmail),
                    mGroupTmail, ivGroupAvatar, R.color.c20);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the bind in initDataFromFront.
        ActionDispatcher.getInstance().unBind(JoinGroupSelectCardAction.class, this);
    }
}
