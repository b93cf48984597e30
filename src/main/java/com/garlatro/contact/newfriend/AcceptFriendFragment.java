/*
 * Shows one incoming friend request and lets the user accept it or blacklist the sender.
 * initDataFromFront reads the request from a NewFriendBean argument and binds this fragment to
 * NewFriendsViewState. The agree button dispatches an accept action, and onAcceptResult handles
 * the reply by leaving the screen and opening the sender's card. The navigation bar's right button
 * opens an action sheet whose single entry leads to a confirm dialog and then an asynchronous
 * blacklist call. Colors come from the skin utility, so the screen follows the current theme.
 */
package com.garlatro.contact.newfriend;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.AvatarView;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.card.export.router.ViewModuleRouter;
import com.garlatro.chat.utils.IMSkinUtils;
import com.garlatro.contact.bean.NewFriendBean;
import com.garlatro.contact.export.router.TViewModuleRouter;
import com.garlatro.global.Avatar;
import com.garlatro.module.MessageModel;
import com.garlatro.module.TmailModel;
import com.garlatro.module.utils.OnClickListenerThrottle;
import com.garlatro.service.entitys.CdtpContact;
import com.syvero.tlog.TLog;
import com.syvero.toon.view.bean.TDialogBean;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.tmail.common.archframework.annotations.ActionResolve;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.LightBundle;
import com.tmail.common.archframework.avs.Promise;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AcceptFriendFragment extends BaseTitleFragment implements Promise {
    private final static String TAG = "AcceptFriendFragment";

    private LinearLayout rlInfo;
    private TextView tvTitle;
    private EditText tvMsg;
    private TextView tvAgree;
    private AvatarView ivAvatar;
    /**
     * The request being shown; it stays null if the arguments lack it, and both showDataView and
     * setBlackStatus check for that.
     */
    private NewFriendBean mNewFriendBean;
    private NavigationBuilder mNavBuilder;
    /**
     * Kept so that onDestroy can cancel a pending blacklist call.
     */
    private Subscription mBlackSubscription;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // Reuses the builder that the base class passes in, or creates a new one when it is null.
        mNavBuilder = builder != null ? builder : new NavigationBuilder();
        mNavBuilder.setTitle(getString(R.string.contact_friend_apply));
        mNavBuilder.setType(3);
        mNavBuilder.setRightResName("icon_chat_right_more");

        mNavBuilder.setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onRightClick() {
                showButtomDialog();
            }

            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

            @Override
            public void onTitleClick(String title) {

            }
        });
        return mNavBuilder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps mNewFriendBean and any pending blacklist subscription across
        // configuration changes such as rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateContentView() {
        final View inflate = View.inflate(getActivity(), R.layout.fragment_accept_friend, null);
        rlInfo = (LinearLayout) inflate.findViewById(R.id.rl_info);
        ivAvatar = (AvatarView) inflate.findViewById(R.id.iv_avatar);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvMsg = (EditText) inflate.findViewById(R.id.tv_msg);
        tvAgree = (TextView) inflate.findViewById(R.id.tv_agree);



        // Background and text colors are looked up from the skin utility, not fixed in the layout,
        // so they match the active theme.
        inflate.setBackgroundColor(IMSkinUtils.getColor(getContext(), R.color.navBar_backgroundColor));
        rlInfo.setBackgroundColor(IMSkinUtils.getColor(getContext(), R.color.list_background_color));
        tvMsg.setBackgroundColor(IMSkinUtils.getColor(getContext(), R.color.list_background_color));

        tvTitle.setTextColor(IMSkinUtils.getColor(getContext(), R.color.text_main_color));
        tvMsg.setTextColor(IMSkinUtils.getColor(getContext(), R.color.text_main_color));

        //设置边框
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.TRANSPARENT);
        gd.setStroke(1, IMSkinUtils.getColor(getContext(), R.color.button_DisableColor));
        gd.setCornerRadius(ScreenUtil.dp2px(2));

        // A filled, rounded rectangle in the main button color becomes the agree button's
        // background; the 2 dp radius is converted to pixels.
        GradientDrawable gd1 = new GradientDrawable();
        gd1.setShape(GradientDrawable.RECTANGLE);
        gd1.setColor(IMSkinUtils.getColor(getContext(), R.color.button_MainColor));
        gd1.setCornerRadius(ScreenUtil.dp2px(2));
        tvAgree.setBackground(gd1);
        tvAgree.setTextColor(IMSkinUtils.getColor(getContext(),R.color.button_TextColor));
        tvAgree.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // The network check runs before the loader is shown, so with no network only a
                // toast appears and nothing is dispatched.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    ToastUtil.showVerboseToast(getActivity().getString(R.string.message_no_net_hint));
                    return;
                }
                // The loading dialog stays up until onAcceptResult dismisses it, because the
                // accept reply arrives through the dispatcher and not through this listener.
                showLoadingDialog(true);
                ActionDispatcher.getInstance().dispatch(NewFriendsAction.acceptAddFriend(mNewFriendBean.getMyTmail(), mNewFriendBean.getTalkerTmail()));
            }
        });

        // Fills the views just found from mNewFriendBean; it must run after the findViewById calls
        // above, which assign those fields.
        showDataView();
        return inflate;
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle bundle = getArguments();
        if (null != bundle) {
            mNewFriendBean = (NewFriendBean) bundle.getSerializable("extraData");
        }
        // This binding lets NewFriendsAction results reach onAcceptResult; onDestroyView undoes
        // it.
        ActionDispatcher.getInstance().bind(NewFriendsAction.class, NewFriendsViewState.class, this);
    }

    public void showDataView() {
        if (mNewFriendBean != null) {
            tvTitle.setText(mNewFriendBean.getTalkerName());
            Avatar.showAvatar(mNewFriendBean.getTalkerAvatar(), mNewFriendBean.getTalkerAvatarType(), mNewFriendBean.getTalkerTmail(), ivAvatar, R.color.list_background_color);
            // An empty apply message leaves the field unchanged instead of setting blank text.
            if (!TextUtils.isEmpty(mNewFriendBean.getApplyMsg())) {
                tvMsg.setText(mNewFriendBean.getApplyMsg());
            }
        }
    }

    @Override
    public void resolve(String s, LightBundle bundle) {

    }

    @Override
    public void reject(String s, int i, String s1) {

    }

    @ActionResolve(NewFriendsAction.ACCEPT_RESULT)
    public void onAcceptResult(LightBundle payLoad) {
        dismissLoadingDialog();
        // The value is cast to Boolean and then unboxed, so the reply must carry S_SUCCESS; a
        // failed accept only closes the loader and keeps the user on this screen.
        boolean success = (Boolean) payLoad.getValue(NewFriendsAction.Keys.S_SUCCESS);
        if (success) {
            // Leaves this screen first, then opens the sender's card using both addresses and the
            // sender's avatar; the final 4 is passed on unchanged.
            getActivity().onBackPressed();
            MessageModel.getInstance().openVcardReader(getActivity(), mNewFriendBean.getTalkerTmail(), mNewFriendBean.getMyTmail(), mNewFriendBean.getTalkerAvatar(), 4);
        }
    }

    private void showButtomDialog() {
        TOperateDialogBean dialogBean = new TOperateDialogBean();
        dialogBean.setNotCancel(false);
        List<TDialogBean> list = new ArrayList<>();

        // The entry uses a fixed dark text color, not a skin color.
        int color = Color.parseColor("#222222");

        TDialogBean bean = new TDialogBean();
        bean.setColor(color);
        bean.setName(getString(R.string.setting_blacklist));

        list.add(bean);
        dialogBean.setListStr(list);

        // The router reports the index of the chosen entry; index 0 is the blacklist entry, the
        // only one in the list, and errors are ignored.
        new TViewModuleRouter().operateDialogs(getContext(), dialogBean).call(new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                //点击第一个加入黑名单。
                if(integer == 0){
                    blackListPromptDialog();
                }
            }
        },new Reject() {
            @Override
            public void call(Exception e) {
            }
        });
    }

    private void blackListPromptDialog(){
        // Asks the user to confirm the blacklist with cancel and ensure buttons before any change
        // is made.
        new ViewModuleRouter().dialogUtils(getContext(), getString(R.string.tmail_lacklist_prompt), getString(R.string.cancel), getString(R.string.ensure), true, 0, 0).call((Resolve<Object>) o -> {
            // The confirm dialog reports the chosen button as 0 for confirm. Any other value does
            // nothing.
            if (o != null && TextUtils.equals(String.valueOf(o), "0")) {
                setBlackStatus();
            }
        });
    }
    /**
     * 添加黑名单
     */
    private void setBlackStatus() {
        // Without a request there is no pair of addresses to block, so nothing happens.
        if(mNewFriendBean == null){
            return;
        }
        // Blocks the sender for the caller's address. The call runs on the computation scheduler
        // and its callbacks on the main thread, so the toast and onBackPressed in onNext run on
        // the UI thread.
        mBlackSubscription = TmailModel.getInstance().setBlackStatus(mNewFriendBean.getMyTmail(), mNewFriendBean.getTalkerTmail(), true)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CdtpContact>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only logged; the user sees no message and stays on this
                        // screen.
                        TLog.logI(TAG, " add black list failed:" + (e == null? "" : e.getMessage()));
                    }

                    @Override
                    public void onNext(CdtpContact cdtpContact) {
                        // On success the user sees a prompt and is taken back from the request
                        // screen.
                        ToastUtil.showTextViewPrompt(getContext().getString(R.string.chat_add_blacklist_success));
                        TLog.logI(TAG, " add black list success");
                        getActivity().onBackPressed();

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in initDataFromFront. The subscription is cancelled later, in
        // onDestroy, because a retained instance outlives its views and the blacklist call can
        // continue across a rotation.
        ActionDispatcher.getInstance().unBind(NewFriendsAction.class, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling drops any pending onNext, so no toast or navigation runs after the fragment
        // is gone.
        if (mBlackSubscription != null && !mBlackSubscription.isUnsubscribed()) {
            mBlackSubscription.unsubscribe();
        }
    }
}
