/*
 * A bottom-sheet menu of helper entries. getHelperData reads the HELPER_MODULE config records,
 * falling back to the network query when the local ones are missing. It parses each record's JSON
 * into a ChatBottomDialogBean and sorts the beans by orderValue. onStart dispatches
 * BusinessNoticeAction.getHelperData and shows a loading state. A tap closes the sheet and routes
 * the entry's URL, except for entries flagged 9, which open the door-guard view.
 */
package com.garlatro.chat.session.helper;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.garlatro.base.utils.SessionUtils;
import com.garlatro.chat.common.dialog.ChatBottomDialogBean;
import com.garlatro.chat.common.dialog.ChatBottomSheetDialog;
import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.chat.utils.ChatUtils;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.entitys.CdtpConfig;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.tmail.common.archframework.avs.ActionDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HelperDialog extends ChatBottomSheetDialog {
    /**
     * The config module name, used both for the prefetch in initHelperData and for the read in
     * getHelperData.
     */
    public final static String HELPER_MODULE = "HELPER_RELATION";

    private Context mContext;

    /**
     * The order of the built-in entries made by getLocalData. Each value becomes a bean flag and
     * picks that entry's title and URL in the switch there.
     */
    private final static int[] FLAGS = { 3, 10, 2, 5, 1, 8, 4, 6, 7};

    /**
     * The peer passed as talkerTmail, both for the key check and for opening the door-guard view.
     */
    private static String DOOR_GUARD_TMAIL = "a.door_guard@msg-a.example";

    /**
     * Domains for which filterOrgGroup returns false; an address in any other domain makes the
     * org-group entry eligible.
     */
    private static List<String> desDomain = Arrays.asList("mail-b.example", "msg-a.example", "corp-c.example");

    public HelperDialog(@NonNull Context contenxt) {
        super(contenxt);
        // Kept for string lookups and for resolving the activity when an item or the settings
        // button is clicked.
        this.mContext = contenxt;
    }

    public static void initHelperData() {
        // Runs the network query for HELPER_MODULE off the main thread and ignores the list it
        // returns.
        TaskDispatcher.postIOThread(()-> NativeApiServices.UserConfig.queryNetModule2(HELPER_MODULE));
    }

    public static List<ChatBottomDialogBean> getHelperData() {
        List<ChatBottomDialogBean> data = new ArrayList<>();
        // The local query runs first. The network query runs, on the calling thread, only when the
        // local result is null or empty.
        List<CdtpConfig> configs = NativeApiServices.UserConfig.queryConfigs(new ArrayList<>(), HELPER_MODULE);
        if(configs == null || configs.isEmpty()){
            configs = NativeApiServices.UserConfig.queryNetModule2(HELPER_MODULE);
        }
        if(configs != null && !configs.isEmpty()){
            ChatBottomDialogBean bean;
            for(CdtpConfig config : configs) {
                if(config == null){
                    continue;
                }
                try {
                    // Each record's iValue holds a JSON object. A record that fails to parse is
                    // logged and skipped, and missing keys become empty strings or 0 through
                    // optString and optInt.
                    bean = new ChatBottomDialogBean(1);
                    String itemValue = config.getiValue();
                    JSONObject object = new JSONObject(itemValue);
                    bean.setTitle(object.optString("functionName"));
                    bean.setEnTitle(object.optString("functionNameEn"));
                    bean.setSubTitle(object.optString("functionSubtitle"));
                    bean.setEnSubTitle(object.optString("functionSubtitleEn"));
                    bean.setUrl(object.optString("functionUrl"));
                    bean.setOrderValue(object.optInt("orderValue"));
                    data.add(bean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sorting runs even when no bean was built, and the method always returns a non-null list.
        helperSort(data);
        return data;
    }

    private static void helperSort(List<ChatBottomDialogBean> list){
        if(list == null){
            return;
        }
        // Sorts ascending by orderValue. Comparing with > instead of subtracting cannot overflow,
        // and Collections.sort is stable, so equal values keep config order; for example, values
        // 3, 1, 3 come out as 1, 3, 3.
        Collections.sort(list, (bean, t1)->{
                    if(bean.getOrderValue() == t1.getOrderValue()){
                        return 0;
                    }
                    return bean.getOrderValue() > t1.getOrderValue() ? 1 : -1;
                }
        );
    }

    private void checkNeedInsertCreateGroup(List<ChatBottomDialogBean> data) {
        if (data == null){
            return;
        }
        if (needInsertOrgGroup()) {
            // Inserts at index 2, or at the end when there are fewer than two entries: for sizes
            // 0, 1 and 5 the index is 0, 1 and 2.
            data.add((data.size() < 2 ? data.size() : 2), getOrgGroupBean());
        }
    }

    private boolean needInsertOrgGroup() {
        // True as soon as any one of the user's addresses passes filterOrgGroup.
        List<String> temails = new TmailInitManager().getTemails();
        boolean needAdded = false;
        for (String temail : temails) {
            if (filterOrgGroup(temail)) {
                needAdded = true;
                break;
            }
        }
        return needAdded;
    }

    public static boolean filterOrgGroup(String temail) {
        if (TextUtils.isEmpty(temail)) {
            return false;
        }
        // Compares only the domain part returned by SessionUtils.getTmailDomain; a null or empty
        // address is never eligible.
        return !desDomain.contains(SessionUtils.getTmailDomain(temail));
    }

    private ChatBottomDialogBean getOrgGroupBean() {
        ChatBottomDialogBean dialogBean = new ChatBottomDialogBean(1);
        dialogBean.setTitle(mContext.getString(R.string.chat_session_helper_create_org_group_title));
        dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_create_org_group_sub_title));
        dialogBean.setEnTitle(mContext.getString(R.string.chat_session_helper_create_org_group_title));
        dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_create_org_group_sub_title));
        // The English fields reuse the same resources as the default fields.
        dialogBean.setUrl("toon://mainHelp/createOldGroup");
        return dialogBean;
    }

    @Override
    public void refreshSkin() {
        super.refreshSkin();
        setStatusBar();
    }

    @Override
    protected int getExpandedHeight() {
        // The full screen height minus the status bar and a 49 dp strip.
        return ScreenUtil.getScreenHeight() - ScreenUtil.getStatusBarHeight() - ScreenUtil.dp2px(49);
    }

    public void setHeightByView(View target, int offset) {
        if (null == target) {
            return;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // Looks up the design library's bottom-sheet view in the dialog window; its layout params
        // are cast to the CoordinatorLayout kind.
        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams)
                bottomSheet.getLayoutParams();
        // Sizes the sheet to the target view's current height minus offset, so the target needs to
        // be laid out for this to give a useful height.
        layoutParams.height = target.getHeight() - offset;
        bottomSheet.setLayoutParams(layoutParams);
    }

    @Override
    protected List<ChatBottomDialogBean> getData() {
        // An empty immutable list, so the sheet starts with no items; entries arrive later through
        // setData or appendData.
        return Collections.emptyList();
    }

    @Override
    public void setData(List<ChatBottomDialogBean> data) {
        super.setData(data);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Entries are not built here. The dispatch requests them, and the loading state shows in
        // the meantime.
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.getHelperData());

        showLoading(true);
    }

    private void dealDoorGuard() {
        // A user with no addresses gets no door-guard check.
        String myTmail = getMyTmailString();
        if (TextUtils.isEmpty(myTmail)) {
            return;
        }

        Map<String, Object> doorGuardParams = new HashMap<>();
        // The router receives the dialog's context, all of the user's own addresses as one
        // comma-joined string, and DOOR_GUARD_TMAIL.
        doorGuardParams.put("context", mContext);
        doorGuardParams.put("myTmail", myTmail);
        doorGuardParams.put("talkerTmail", DOOR_GUARD_TMAIL);

        // The route resolves with whether keys exist for this pair of addresses. Only true appends
        // the entry, and it is flagged 9 so that onItemClick sends it to openDoorGuard.
        AndroidRouter.open("toon://toonFlash/hasKeys", doorGuardParams).call((Resolve<Boolean>) keyExit -> {
            if (keyExit) {
                ChatBottomDialogBean dialogBean = new ChatBottomDialogBean(1);
                dialogBean.setFlag(9);
                dialogBean.setTitle(mContext.getString(R.string.tmail_left_door_guard_title));
                dialogBean.setSubTitle(mContext.getString(R.string.tmail_left_door_guard_sub_title));
                dialogBean.setEnTitle(mContext.getString(R.string.tmail_left_door_guard_title));
                dialogBean.setEnSubTitle(mContext.getString(R.string.tmail_left_door_guard_sub_title));
                dialogBean.setUrl("toon://toonFlash/showUserMainViewFromShortcut");
                appendData(dialogBean);
            }
        });

    }

    /**
     * Joins all addresses with commas and no spaces, so a, b, c gives "a,b,c". A null or empty
     * list gives an empty string.
     */
    private String getMyTmailString() {
        List<String> myTmailList = new TmailInitManager().getTemails();
        if (myTmailList == null || myTmailList.isEmpty()) {
            return "";
        }
        StringBuilder tmailsBuilder = new StringBuilder();
        for (int i = 0; i < myTmailList.size(); i++) {
            String messageID = myTmailList.get(i);
            tmailsBuilder.append(messageID);
            if (i < myTmailList.size() - 1) {
                tmailsBuilder.append(",");
            }
        }
        return tmailsBuilder.toString();
    }

    @Override
    public void onItemClick(ChatBottomDialogBean bean) {
        Activity activity = ChatUtils.getActivity(mContext);
        // A null bean, or a context that resolves to no activity, leaves the dialog open.
        if((bean == null) || (activity == null)){
            return;
        }
        // The dialog is dismissed before routing, so it closes even when the route then fails.
        dismiss();
        if (bean.getFlag() == 9) {
            openDoorGuard(activity, bean);
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("activity",activity);
        params.put("appUrl", bean.getUrl());
        // A failed route shows a not-supported prompt; the exception itself is not shown.
        AndroidRouter.open("toon://tnwebappui/openapp", params).call(new Reject() {
            @Override
            public void call(Exception exception) {
                ToastUtil.showTextViewPrompt(activity.getString(R.string.chat_session_not_support));
            }
        });
    }

    private void openDoorGuard(Activity activity, ChatBottomDialogBean bean) {
        Map<String, Object> doorGuardParams = new HashMap<>();
        doorGuardParams.put("context", activity);
        doorGuardParams.put("myTmail", getMyTmailString());
        doorGuardParams.put("talkerTmail", DOOR_GUARD_TMAIL);
        // Opens the bean's own URL with the same parameters as the key check; a failure is only
        // printed.
        AndroidRouter.open(bean.getUrl(), doorGuardParams).call(new Reject() {
            @Override
            public void call(Exception exception) {
                exception.printStackTrace();
            }
        });
    }

    @Override
    protected void onSettingClick() {
        // Settings also need an activity; without one the dialog stays open.
        Activity activity = ChatUtils.getActivity(mContext);
        if (activity == null) {
            return;
        }
        dismiss();
        AssistantUtils.openSettings(activity);
    }

    private List<ChatBottomDialogBean> getLocalData() {
        List<ChatBottomDialogBean> data = new ArrayList<>();
        // Builds one bean per FLAGS entry, in array order. Each bean is added before the switch
        // fills it, so a flag with no case (10 here) stays in the list with no title or URL.
        for (int i = 0; i < FLAGS.length; i++) {
            ChatBottomDialogBean dialogBean = new ChatBottomDialogBean(1, FLAGS[i]);
            data.add(dialogBean);
            switch (FLAGS[i]) {
                // Each case sets the same resource for the default and English fields, plus one
                // routing URL.
                case 1:
                    dialogBean.setTitle(mContext.getString(R.string.chat_session_helper_new_contact_title));
                    dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_new_contact_subtitle));
                    dialogBean.setEnTitle(mContext.getString(R.string.chat_session_helper_new_contact_title));
                    dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_new_contact_subtitle));
                    dialogBean.setUrl("toon://mainHelp/newContact");
                    break;
                case 2:
                    dialogBean.setTitle(mContext.getString(R.string.chat_session_helper_create_group_title));
                    dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_create_group_subtitle));
                    dialogBean.setEnTitle(mContext.getString(R.string.chat_session_helper_create_group_title));
                    dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_create_group_subtitle));
                    dialogBean.setUrl("toon://mainHelp/createGroupChat");
                    break;
                case 3:
                    dialogBean.setTitle(mContext.getString(R.string.chat_session_helper_written_title));
                    dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_written_subtitle));
                    dialogBean.setEnTitle(mContext.getString(R.string.chat_session_helper_written_title));
                    dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_written_subtitle));
                    dialogBean.setUrl("toon://mainHelp/write");
                    break;
                case 4:
                    dialogBean.setTitle(mContext.getString(R.string.chat_session_helper_scan_title));
                    dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_scan_subtitle));
                    dialogBean.setEnTitle(mContext.getString(R.string.chat_session_helper_scan_title));
                    dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_scan_subtitle));
                    dialogBean.setUrl("toon://mainHelp/scan");
                    break;
                case 5:
                    dialogBean.setTitle(mContext.getString(R.string.chat_session_helper_new_topic_title));
                    dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_new_topic_subtitle));
                    dialogBean.setEnTitle(mContext.getString(R.string.chat_session_helper_new_topic_title));
                    dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_new_topic_subtitle));
                    dialogBean.setUrl("toon://mainHelp/newTopic");
                    break;
                case 6:
                    dialogBean.setTitle(mContext.getString(R.string.chat_session_helper_group_square_title));
                    dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_group_square_sub_title));
                    dialogBean.setEnTitle(mContext.getString(R.string.chat_session_helper_group_square_title));
                    dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_group_square_sub_title));
                    dialogBean.setUrl("toon://mainHelp/appSquare");
                    break;
                case 7:
                    dialogBean.setTitle(mContext.getString(R.string.chat_meeting));
                    dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_meeting_sub_title));
                    dialogBean.setEnTitle(mContext.getString(R.string.chat_meeting));
                    dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_meeting_sub_title));
                    dialogBean.setUrl("toon://mainHelp/meeting");
                    break;
                case 8:
                    dialogBean.setTitle(mContext.getString(R.string.tmail_left_contact_title));
                    dialogBean.setSubTitle(mContext.getString(R.string.chat_session_helper_contact_subtitle));
                    dialogBean.setEnTitle(mContext.getString(R.string.tmail_left_contact_title));
                    dialogBean.setEnSubTitle(mContext.getString(R.string.chat_session_helper_contact_subtitle));
                    dialogBean.setUrl("toon://mainHelp/contact");
                    break;
                default:
                    break;
            }
        }
        return data;
    }

}
