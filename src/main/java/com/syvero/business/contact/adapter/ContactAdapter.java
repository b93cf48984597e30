/*
 * ListView adapter for the contact page that renders each ContactBean as one section row, with a
 * title and a nested ChildListView. Beans of type 1 become government-unit sections backed by
 * GovernmentUnitTreeAdapter, and beans of type 0 become organisation sections backed by
 * OrgAdapter. Clicks in either nested list go back to the IContactContract.View, which opens
 * dialogs, maps, chats, URLs and the add-unit screen. The view's isShowMessage and
 * isAuthLevelValid answers decide what is shown at bind time and what is allowed at click time.
 */
package com.syvero.business.contact.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.business.contact.bean.ContactBean;
import com.syvero.business.contact.bean.GovernmentNode;
import com.syvero.business.contact.bean.OrgContactBean;
import com.syvero.business.contact.contract.IContactContract;
import com.syvero.business.contact.widget.ChildListView;
import com.syvero.phoenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录适配器
 */

public class ContactAdapter extends BaseAdapter {
    private Context mContext;
    private List<ContactBean> mList;
    /**
     * Receives every user action from the rows, and getView calls it for each government row it
     * binds.
     */
    private IContactContract.View mView;
    private ContactAdapter mContactAdapter;
    public static final int TYPE_ORG = 0; // 单位
    public static final int TYPE_GOV = 1; // 政务单位
    /**
     * Must match the number of distinct values getItemViewType returns, so that ListView keeps a
     * separate recycling pool for each type.
     */
    private static final int TYPE_COUNT = 2;// 当前所具备的样式种类数目

    public ContactAdapter(Context context, List<ContactBean> list, IContactContract.View view) {
        mContext = context;
        // The caller's list is kept by reference here, unlike setList, which stores a copy.
        mList = list;
        mView = view;
        mContactAdapter = this;
    }

    public void setList(List<ContactBean> list) {
        // The argument must be an ArrayList for this cast. The shallow clone means later adds or
        // removes on the caller's list don't change the rows until setList runs again, though the
        // beans themselves are shared.
        mList = (List<ContactBean>) ((ArrayList<ContactBean>) list).clone();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so ListView never asks for a position.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a particular bean.
        return position;
    }

    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * 根据数据源的position返回需要显示的的layout的type
     * type的值必须从0开始
     */
    @Override
    public int getItemViewType(int position) {
        // Bean type 1 maps to TYPE_GOV and type 0 to TYPE_ORG, which keeps the view types within 0
        // to TYPE_COUNT-1.
        if (mList.get(position).getType() == 1) {
            return TYPE_GOV;
        } else if (mList.get(position).getType() == 0) {
            return TYPE_ORG;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // Both types inflate the same layout, so a recycled row of either type already has a full
        // ViewHolder. Each branch sets the visibility of rlMineMessage, ivAdd and rlEmpty itself,
        // so that state left by the other type does not carry over.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_contact_list_view, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.childListView = (ChildListView) convertView.findViewById(R.id.childListView);
            viewHolder.ivAdd = (ImageView) convertView.findViewById(R.id.iv_government_right);
            viewHolder.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
            viewHolder.rlMineMessage = (RelativeLayout) convertView.findViewById(R.id.rl_mine_message);
            viewHolder.rlEmpty = (RelativeLayout) convertView.findViewById(R.id.rl_empty);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ContactBean listBean = mList.get(position);
        switch (type) {
            case TYPE_GOV:
                if (listBean != null) {
                    String title = listBean.getTitle();
                    final List<GovernmentNode> list = listBean.getList();
                    // Formats the heading from the title and the unit count, then colours the
                    // first place the count's digits appear in the formatted text.
                    changeTextColor(mContext.getResources().getString(R.string.contact_government_add_unit,
                            title, list.size()), viewHolder.title, "" + list.size());
                    // This visibility is decided at bind time, so a change in isShowMessage only
                    // shows after the rows are bound again.
                    if (mView.isShowMessage()) {
                        viewHolder.rlMineMessage.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rlMineMessage.setVisibility(View.GONE);
                    }
                    viewHolder.ivAdd.setVisibility(View.VISIBLE);
                    viewHolder.ivAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon and the text both open the same add-government-unit screen
                            // with the argument "1".
                            mView.openAddGovernmentUnitView("1");
                        }
                    });
                    viewHolder.tvAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.openAddGovernmentUnitView("1");
                        }
                    });
                    viewHolder.rlMineMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mView.openMyGuestBoodActivity();
                        }
                    });
                    // The empty placeholder shows only when the section has no units, and the
                    // nested list still gets an adapter over the empty list.
                    if (list.size() <= 0) {
                        viewHolder.rlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.rlEmpty.setVisibility(View.GONE);
                    }
                    // A new tree adapter is built on every bind, so any state held by the previous
                    // nested adapter is dropped when the row binds again.
                    GovernmentUnitTreeAdapter adapter = new GovernmentUnitTreeAdapter(mContext, list, 0, new GovernmentUnitTreeAdapter.OnClickListener() {
                        @Override
                        public void callPhone(GovernmentNode node) {
                            mView.showCallPhoneDialog(node);
                        }

                        @Override
                        public void jumpToMap(GovernmentNode node) {
                            mView.jumpToMap(node);
                        }

                        @Override
                        public void jumpToIm(GovernmentNode node) {
                            // The chat dialog opens only when the view reports a valid auth level;
                            // otherwise the tap does nothing.
                            if (!mView.isAuthLevelValid()) {
                                return;
                            }
                            mView.showSendMessageDialog(node);
                        }

                        @Override
                        public void expandChildData(GovernmentNode node) {
                            // Expanding a node is passed to the view instead of being handled
                            // inside the nested adapter.
                            mView.setUnitListData(node);
                        }

                        @Override
                        public void onLongClick(GovernmentNode node) {
                            // The outer section position captured at bind time is passed along
                            // with the node and its feed id.
                            mView.showBackDialog(node, node.getFeedId(), position);
                        }
                    });
                    viewHolder.childListView.setAdapter(adapter);
                }
                break;
            case TYPE_ORG:
                if (listBean != null) {
                    String title = listBean.getTitle();
                    final List<OrgContactBean> list = listBean.getList();
                    viewHolder.title.setText(title);
                    // Organisation rows hide the message entry, the add icon and the empty
                    // placeholder, leaving only the title and the nested list.
                    viewHolder.rlMineMessage.setVisibility(View.GONE);
                    viewHolder.ivAdd.setVisibility(View.GONE);
                    viewHolder.rlEmpty.setVisibility(View.GONE);
                    viewHolder.childListView.setAdapter(new OrgAdapter(mContext, list, new OrgAdapter.OnClickListener() {
                        @Override
                        public void onItemClick(OrgContactBean bean) {
                            // The presenter builds the target URL from the contact's email at
                            // click time, and the URL is stored on the bean before it is opened.
                            bean.setToUrl(mView.getPresenter().generateUrl(bean.getEmail()));
                            mView.openURL(bean.getToUrl());
                        }
                    }));
                }
                break;
        }
        return convertView;
    }

    /**
     * Colours the first occurrence of childContent inside content with R.color.mainColor, or sets
     * the plain text when there is no match. For example, content "Units (3)" with childContent
     * "3" colours index 7 up to 8.
     */
    private void changeTextColor(String content, TextView childView, String childContent) {
        ForegroundColorSpan color = new ForegroundColorSpan(mContext.getResources().getColor(R.color.mainColor));
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        if (TextUtils.isEmpty(childContent)) {
            return;
        }
        int index = content.indexOf(childContent);
        if (index == -1) {
            childView.setText(content);
        } else {
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the colour from spreading to text inserted at either
            // edge of the span.
            spannableStringBuilder.setSpan(color, index, index + childContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            childView.setText(spannableStringBuilder);
        }
    }

    /**
     * Caches a row's child views in its tag, so findViewById runs only when the row is first
     * inflated.
     */
    static class ViewHolder {
        TextView title;
        ChildListView childListView;
        ImageView ivAdd;
        TextView tvAdd;
        RelativeLayout rlMineMessage;
        RelativeLayout rlEmpty;
    }
}
