package com.syvero.forum.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ContactFeed;
import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.TNPStaffCardItem;
import com.syvero.forum.router.ForumCardModuleRouter;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.tutils.BirthdayUtils;
import com.syvero.tutils.ui.ViewHolder;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.toon.view.ShapeImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有和Forum相关的列表的base
 */
public abstract class ForumContactListBaseAdapter extends BaseAdapter {
    protected List<? extends TNPFeed> mFeedList;
    protected boolean mSearchHighLight = false;//搜索内容时进行高亮
    protected String mSearchContent;    //搜索内容
    protected boolean mChangeBackground = false;
    protected boolean isShowGhTag;
    protected Context mContext;
    /**
     * Number of entries per feed id in mFeedList. A count above 1 means the same contact appears
     * under more than one of the user's cards.
     */
    private Map<String, Integer> mFeedMap;
    /**
     * Feed id of each of the user's own cards, mapped to that card's title.
     */
    private Map<String, String> mMyCardMap;
    /**
     * Parses birthdays such as 2000-01-31. SimpleDateFormat is not thread-safe, so this instance
     * should stay on the thread that binds rows.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * 展示同一名字的名片 用于区分
     */
    protected void fillFriendMap() {
        // A null or empty list returns without touching the maps, so they keep earlier contents or
        // stay null.
        if (mFeedList == null || mFeedList.size() == 0) {
            return;
        }
        mFeedMap = new HashMap<>();
        for (TNPFeed item : mFeedList) {
            String key = item.getFeedId();
            if (mFeedMap.containsKey(key)) {
                int value = mFeedMap.get(key) + 1;
                mFeedMap.put(key, value);
            } else {
                mFeedMap.put(key, 1);
            }
        }
        mMyCardMap = new HashMap<>();
        ForumCardModuleRouter forumRouter = new ForumCardModuleRouter();
        //获取自己所有分类的名片
        List<TNPFeed> myAllCardList = forumRouter.getAllMyCards(false);
        if (myAllCardList != null && myAllCardList.size() > 0) {
            for (TNPFeed item : myAllCardList) {
                String key = item.getFeedId();
                // If two cards share a feed id, the later card's title replaces the earlier one.
                mMyCardMap.put(key, item.getTitle());
            }
        }
    }

    /**
     * Binds one contact, group or staff row. A null item returns convertView as given, which may
     * itself be null.
     */
    protected View createContactItemView(TNPFeed item, View convertView, int position) {
        if (item == null) {
            return convertView;
        }
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_contact_list, null);
        }
        ShapeImageView avatarIV = (ShapeImageView) ViewHolder.get(convertView, R.id.avatar_image);
        TextView groupLeader = (TextView) ViewHolder.get(convertView, R.id.text_group_holder_tag);
        TextView avatarMark = (TextView) ViewHolder.get(convertView, R.id.avatar_mark);
        TextView nameTV = (TextView) ViewHolder.get(convertView, R.id.name);
        TextView remarkTV = (TextView) ViewHolder.get(convertView, R.id.remark);
        TextView myNameTV = (TextView) ViewHolder.get(convertView, R.id.my_name);
        TextView sexAgeTV = (TextView) ViewHolder.get(convertView, R.id.sex_and_age);
        TextView subtitle = (TextView) ViewHolder.get(convertView, R.id.subtitle);
        TextView member_number = (TextView) ViewHolder.get(convertView, R.id.member_number);
        LinearLayout creditlayout = (LinearLayout) ViewHolder.get(convertView, R.id.credit_layout);
        LinearLayout credit_level = (LinearLayout) ViewHolder.get(convertView, R.id.credit_level);
        LinearLayout ll_classLabel = (LinearLayout) ViewHolder.get(convertView, R.id.ll_classLabel);
        TextView classLabel1 = (TextView) ViewHolder.get(convertView, R.id.classLabel1);
        TextView classLabel2 = (TextView) ViewHolder.get(convertView, R.id.classLabel2);
        TextView classLabel3 = (TextView) ViewHolder.get(convertView, R.id.classLabel3);
        View divider_long_top = ViewHolder.get(convertView, R.id.divider_long_top);
        View divider_short = ViewHolder.get(convertView, R.id.divider_short);
        View divider_long_bottom = ViewHolder.get(convertView, R.id.divider_long_bottom);
        ForumFeedModuleRouter forumFeedModuleRouter = new ForumFeedModuleRouter();
        String cardType = forumFeedModuleRouter.getCardType(item.getFeedId(), item.getTag());

        forumFeedModuleRouter.showAvatar(item.getFeedId(), cardType, item.getAvatarId(), avatarIV);

        if (mChangeBackground) {
            convertView.setBackgroundResource(R.drawable.tab_contacts_layout);
        }
        // Empty text is set explicitly so a recycled row does not show the previous title.
        if (!TextUtils.isEmpty(item.getTitle())) {
            nameTV.setText(item.getTitle());
        } else {
            nameTV.setText("");
        }

        if (!TextUtils.isEmpty(item.getSubtitle())) {
            subtitle.setText(item.getSubtitle());
        } else {
            subtitle.setText("");
        }

        // Hidden and icon cleared first, so a missing or unparsable birthday leaves the age
        // hidden.
        sexAgeTV.setVisibility(View.GONE);
        sexAgeTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (!TextUtils.isEmpty(item.getBirthday())) {
            Calendar calendarBirthday = Calendar.getInstance();
            try {
                calendarBirthday.setTime(format.parse(item.getBirthday()));
                int age = BirthdayUtils.getAge(calendarBirthday);
                // An age of 0 is hidden rather than shown as "0".
                if (age == 0) {
                    sexAgeTV.setVisibility(View.GONE);
                } else {
                    sexAgeTV.setVisibility(View.VISIBLE);
                    sexAgeTV.setText(age + "");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            sexAgeTV.setVisibility(View.GONE);
        }

        if (mSearchHighLight) {
            changeTextColor(item.getTitle(), nameTV);
        }

        boolean isContact = item instanceof ContactFeed;

        if (isContact) {
            ContactFeed contactFeed = (ContactFeed) item;
            if ("1".equals(contactFeed.getVipStatus()) && contactFeed.getUnReadNum() != 0) {
                if (contactFeed.getUnReadNum() == 0) {
                    avatarMark.setText("0");
                    avatarMark.setVisibility(View.GONE);
                } else if (contactFeed.getUnReadNum() > 99) {
                    avatarMark.setText("99+");
                    avatarMark.setVisibility(View.VISIBLE);
                } else {

                    int showUnreadNum = (int) contactFeed.getUnReadNum();
                    avatarMark.setText(showUnreadNum + "");
                    avatarMark.setVisibility(View.VISIBLE);
                }
            } else {
                avatarMark.setVisibility(View.GONE);
            }

            String remarkName = contactFeed.getRemarkName();
            if (TextUtils.isEmpty(remarkName)) {
                remarkTV.setVisibility(View.GONE);
            } else {
                remarkTV.setVisibility(View.VISIBLE);
                remarkTV.setText("(" + remarkName + ")");
            }
        } else {
            avatarMark.setVisibility(View.GONE);
            remarkTV.setVisibility(View.GONE);
        }

        // Only contacts and staff cards carry the user's own feed id.
        if (isContact || item instanceof TNPStaffCardItem) {
            String myFeedId = "";
            if (isContact) {
                myFeedId = ((ContactFeed) item).getMyFeedId();
            } else {
                myFeedId = ((TNPStaffCardItem) item).getMyFeedId();
            }

            //当前用户有两张以上名片加该好友为好友,则显示使用名片
            if ((mFeedMap != null && mFeedMap.size() > 0) && (mMyCardMap != null && mMyCardMap.size() > 0)
                    && mFeedMap.containsKey(item.getFeedId()) && mMyCardMap.containsKey(myFeedId)) {
                // The user's card title is shown only when this contact's feed id occurs more than
                // once in the list and that card has a non-empty title.
                if (mFeedMap.get(item.getFeedId()) > 1 && !TextUtils.isEmpty(mMyCardMap.get(myFeedId))) {
                    myNameTV.setVisibility(View.VISIBLE);
                    myNameTV.setText(mMyCardMap.get(myFeedId));
                } else {
                    myNameTV.setVisibility(View.GONE);
                }
            }
        } else {
            myNameTV.setVisibility(View.GONE);
        }

        if (item instanceof GroupFeed) {
            GroupFeed groupFeed = (GroupFeed) item;
            if (groupFeed.getUnReadNum() != 0) {
                if (groupFeed.getUnReadNum() > 99) {
                    avatarMark.setText("99+");
                } else {

                    int showUnreadNum = (int) groupFeed.getUnReadNum();
                    avatarMark.setText(showUnreadNum + "");
                }
                avatarMark.setVisibility(View.VISIBLE);
            } else {
                avatarMark.setVisibility(View.GONE);
            }

            //设置群组成员数目
            if (!TextUtils.isEmpty(groupFeed.getCount()) && !"null".equals(groupFeed.getCount())) {
                member_number.setVisibility(View.VISIBLE);
                member_number.setText(groupFeed.getCount() + mContext.getResources().getString(R.string.forum_people));
            } else {
                member_number.setVisibility(View.GONE);
            }
        } else {
            avatarMark.setVisibility(View.GONE);
            member_number.setVisibility(View.GONE);
        }

        if (cardType.equals("5") && isShowGhTag && TextUtils.equals("2", ((GroupFeed) item).getType()))
            groupLeader.setVisibility(View.VISIBLE);
        else
            groupLeader.setVisibility(View.GONE);

        //信用等级
        if (!TextUtils.isEmpty(item.getServiceLevel())
                && !"0".equals(item.getServiceLevel())
                && cardType.equals("103")) {
            creditlayout.setVisibility(View.VISIBLE);
            int intServiceLevel = Integer.parseInt(item.getServiceLevel());
            // Old stars are removed before one star is added per level, because the row may be
            // recycled. For example, level 3 inflates three ratingbar views.
            credit_level.removeAllViews();
            if (intServiceLevel > 0) {
                for (int i = 0; i < intServiceLevel; i++) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.service_common_ratingbar, credit_level, false);
                    credit_level.addView(view);
                }
            }
        } else {
            creditlayout.setVisibility(View.GONE);
        }

        //标签部分
        if (TextUtils.isEmpty(item.getTag())) {
            ll_classLabel.setVisibility(View.GONE);
            classLabel1.setVisibility(View.GONE);
            classLabel2.setVisibility(View.GONE);
            classLabel3.setVisibility(View.GONE);
        } else {
            ll_classLabel.setVisibility(View.VISIBLE);
            // At most three comma-separated tags are shown. "a,b,c,d" shows a, b and c.
            if (item.getTag().contains(",")) {
                String[] labelList = item.getTag().split(",");
                if (labelList.length > 2) {
                    classLabel1.setVisibility(View.VISIBLE);
                    classLabel1.setText(labelList[0]);
                    classLabel2.setVisibility(View.VISIBLE);
                    classLabel2.setText(labelList[1]);
                    classLabel3.setVisibility(View.VISIBLE);
                    classLabel3.setText(labelList[2]);
                } else if (labelList.length > 1) {
                    classLabel1.setVisibility(View.VISIBLE);
                    classLabel1.setText(labelList[0]);
                    classLabel2.setVisibility(View.VISIBLE);
                    classLabel2.setText(labelList[1]);
                } else {
                    classLabel1.setVisibility(View.VISIBLE);
                    classLabel1.setText(labelList[0]);
                }
            } else {
                classLabel1.setVisibility(View.VISIBLE);
                classLabel1.setText(item.getTag());
            }
        }


        commonDividerLine(position, divider_long_bottom, divider_short, divider_long_top);

        return convertView;
    }

    /**
     * 修改分割线
     */
    protected void commonDividerLine(int position, View divider_long_bottom, View divider_short, View divider_long_top) {
        //修改分割线
        if (position == 0) {
            divider_long_top.setVisibility(View.VISIBLE);
            divider_short.setVisibility(View.GONE);
        } else {
            divider_long_top.setVisibility(View.GONE);
            divider_short.setVisibility(View.VISIBLE);
        }

        if (position == getCount() - 1) {
            divider_long_bottom.setVisibility(View.VISIBLE);
        } else {
            divider_long_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Colors the first exact, case-sensitive match of mSearchContent in key. With empty search
     * text the view keeps the text it already has.
     */
    protected void changeTextColor(String key, TextView text) {
        ForegroundColorSpan fcs = new ForegroundColorSpan(mContext.getResources().getColor(R.color.guide_blue));
        SpannableStringBuilder builder = new SpannableStringBuilder(key);
        if (!TextUtils.isEmpty(mSearchContent)) {
            int index = key.indexOf(mSearchContent);
            if (index != -1) {
                builder.setSpan(fcs, index, index + mSearchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setText(builder);
            } else {
                text.setText(key);
            }
        }
    }

    public void setSearchOption(boolean highLight, String search) {
        mSearchHighLight = highLight;
        mSearchContent = search;
    }

    public void setSearchHighLight(boolean highLight) {
        mSearchHighLight = highLight;
    }

    public void setChangeBackground(boolean isChangeBackground) {
        this.mChangeBackground = isChangeBackground;
    }

    /**
     * Always returns 0 here.
     */
    public int setScrollSection(String searchKey) {
        return 0;
    }
}
