/*
 * Shows the configured entry rows at the top of the contacts page. Each row is built with
 * ItemLineArrow and tagged with its ExtraCustomParam. bindRows rebuilds every tagged row from
 * mParams and leaves other child views in place. Row text is the title plus a count, taken from
 * that row's checked list in mSubCheckLists or else from the param's number. The mutators keep
 * mParams and those lists current and then call bindRows, so the counts repaint. A row tap records
 * its position before calling the listener.
 */
package com.garlatro.contact.chatcontact;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.garlatro.contact.base.view.itemView.ItemLineArrow;
import com.garlatro.contact.bean.ExtraCustomParam;
import com.garlatro.service.entitys.CdtpContact;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录顶部的入口(新的朋友、我的好友、群聊等): 每项一行, tag为它的itemId;
 * 多选时行上显示从这一项选了几个人
 */
public class ContactCustomView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(ExtraCustomParam param);
    }

    /**
     * 邮件组的入口
     */
    public static final String MAIL_GROUP_ITEM = "CONTACT_GROUP_MAILGROUP";

    private final Activity mActivity;
    private OnItemClickListener mListener;
    private final List<ExtraCustomParam> mParams = new ArrayList<>();
    /**
     * Keyed by row index in mParams; holds contacts picked through that row.
     */
    private final Map<Integer, List<CdtpContact>> mSubCheckLists = new HashMap<>();
    /**
     * -1 until a row is tapped; setSubCheckList ignores negative positions, so it records nothing
     * before a tap.
     */
    private int mClickItemPos = -1;

    public ContactCustomView(Activity activity) {
        super(activity);
        mActivity = activity;
        setOrientation(VERTICAL);
    }

    public void setOnItemListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setCustomView(List beans) {
        mParams.clear();
        if (beans != null) {
            for (Object bean : beans) {
                // Every element must be an ExtraCustomParam, or the cast throws. A null list just
                // clears the rows.
                mParams.add((ExtraCustomParam) bean);
            }
        }
        bindRows();
    }

    private void bindRows() {
        // Walks backwards so removals do not shift the indexes still to visit. Only rows tagged
        // with an ExtraCustomParam are removed.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i).getTag() instanceof ExtraCustomParam) {
                removeViewAt(i);
            }
        }
        for (int i = 0; i < mParams.size(); i++) {
            final int position = i;
            final ExtraCustomParam param = mParams.get(i);
            View row = new ItemLineArrow.Builder(mActivity)
                    .setLeftText(rowText(position))
                    .setLeftTextColor(ThemeConfigUtil.getColor("text_main_color"))
                    .setCode(param.getItemId())
                    .setOnItemClickListener(new ItemLineArrow.OnItemArrowViewClickListener() {
                        @Override
                        public void onItemClick(View v, String code) {
                            // Saved before the callback so the listener can read it through
                            // getClickItemPos.
                            mClickItemPos = position;
                            if (mListener != null) {
                                mListener.onItemClick(param);
                            }
                        }
                    })
                    .build();
            row.setTag(param);
            addView(row);
        }
    }

    private String rowText(int position) {
        ExtraCustomParam param = mParams.get(position);
        List<CdtpContact> checked = mSubCheckLists.get(position);
        // Two checked contacts under "Groups" give "Groups (2)". With none checked and number 0,
        // the text is just "Groups".
        int number = checked != null && !checked.isEmpty() ? checked.size() : param.getNumber();
        return param.getTitle() + (number > 0 ? " (" + number + ")" : "");
    }

    /**
     * 去掉itemId或所在组为tag的行
     */
    public void removeViewByTag(String tag) {
        // Backwards again so remove(i) does not skip the next entry; a row goes if either its
        // itemId or its groupId equals tag.
        for (int i = mParams.size() - 1; i >= 0; i--) {
            ExtraCustomParam param = mParams.get(i);
            if (TextUtils.equals(param.getItemId(), tag) || TextUtils.equals(param.getGroupId(), tag)) {
                mParams.remove(i);
            }
        }
        bindRows();
    }

    /**
     * 邮件组有了成员: 邮件组一行显示成员数
     */
    public void syncMailGroupItemView(String myTmail, int selectType, List members) {
        for (ExtraCustomParam param : mParams) {
            if (TextUtils.equals(param.getItemId(), MAIL_GROUP_ITEM)) {
                // members must be non-null whenever a mail-group row exists, since size() is
                // called on it.
                param.setNumber(members.size());
            }
        }
        bindRows();
    }

    public int getClickItemPos() {
        return mClickItemPos;
    }

    public void setSubCheckList(int position, List<CdtpContact> checkList) {
        if (position >= 0) {
            // Stores a copy, so later changes to checkList do not alter this row's count.
            mSubCheckLists.put(position, checkList == null ? new ArrayList<CdtpContact>() : new ArrayList<>(checkList));
        }
    }

    public void setItemCheckNum(int position) {
        // Rebuilds every row, so each count reflects the current mSubCheckLists.
        bindRows();
    }

    /**
     * 勾选或取消一个人时, 从哪一项选的就改哪一项的人数
     */
    public void setCustomItemNumber(CdtpContact contact, boolean checked) {
        for (List<CdtpContact> list : mSubCheckLists.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                // Only unchecking changes the lists: it drops every entry with the contact's
                // temail from every row.
                if (!checked && TextUtils.equals(list.get(i).getTemail(), contact.getTemail())) {
                    list.remove(i);
                }
            }
        }
        bindRows();
    }

    /**
     * 各项的已选只留仍在checkList里的
     */
    public void updateCheckData(List<CdtpContact> checkList) {
        // An entry stays only if some contact in checkList has the same temail. checkList must be
        // non-null when any list has entries.
        for (List<CdtpContact> list : mSubCheckLists.values()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                boolean stillChecked = false;
                for (CdtpContact contact : checkList) {
                    if (TextUtils.equals(contact.getTemail(), list.get(i).getTemail())) {
                        stillChecked = true;
                        break;
                    }
                }
                if (!stillChecked) {
                    list.remove(i);
                }
            }
        }
        bindRows();
    }
}
