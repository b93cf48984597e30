/*
 * Shows a tree of GovernmentNode objects in a ListView as a flat list of rows that can be expanded
 * and collapsed. The constructor and refreshData walk the tree depth-first from its root nodes
 * into mAllNodes, marking shallow nodes as expanded, then filterVisibleNode derives mShowNodes,
 * the rows actually shown. getView binds one of two row layouts chosen by node level and routes
 * row buttons to the OnClickListener callbacks for chat, phone, map, long press and child loading.
 * Expanding flips a flag on the node object itself and rebuilds mShowNodes from mAllNodes, so both
 * lists must refer to the same node instances.
 */
package com.syvero.business.contact.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.business.contact.bean.GovernmentNode;
import com.syvero.phoenix.R;
import com.welreren.toon.common.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GovernmentUnitTreeAdapter extends BaseAdapter {

    private static final int ORG_TYPE = 0; //部门

    private static final int UNIT_TYPE = 1; //单位

    private static final int USER_TYPE = 2; //人员

    private Context mContext;

    private OnClickListener mOnClickListener;

    /**
     * Parents come directly before their whole subtree here, and filterVisibleNode keeps this
     * order, so children are always drawn below their parent.
     */
    private List<GovernmentNode> mAllNodes;     //所有的节点信息
    private List<GovernmentNode> mShowNodes;    //显示的节点信息，  是显示的mAllNodes的子集

    /**
     * Every call site checks for a null listener first; with a null listener the buttons, the long
     * press and even the expand click on a row do nothing.
     */
    public interface OnClickListener {
        void onLongClick(GovernmentNode governmentNode);

        void expandChildData(GovernmentNode governmentNode);

        void callPhone(GovernmentNode governmentNode);

        void jumpToIm(GovernmentNode governmentNode);

        void jumpToMap(GovernmentNode governmentNode);
    }

    /**
     * defaultExpandLevel is compared with each node's level: every node whose level is at most
     * this value starts expanded, so for example 1 expands level-1 nodes and leaves level-2 nodes
     * with their current flag.
     */
    public GovernmentUnitTreeAdapter(Context context, List<GovernmentNode> allNodes, int defaultExpandLevel, OnClickListener onClickListener) {
        mContext = context;
        mOnClickListener = onClickListener;
        this.mAllNodes = getAllNodes(allNodes, defaultExpandLevel);
        this.mShowNodes = filterVisibleNode(this.mAllNodes);
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<GovernmentNode> allNodes, int defaultExpandLevel) {
        this.mAllNodes = getAllNodes(allNodes, defaultExpandLevel);
        this.mShowNodes = filterVisibleNode(this.mAllNodes);
        this.notifyDataSetChanged();
    }


    /**
     * 将树形节点数据，扁平化为 mAllNodes 列表, 以便于下面的过滤处理
     */
    public List<GovernmentNode> getAllNodes(List<GovernmentNode> nodes, int defaultExpandLevel) {
        List<GovernmentNode> result = new ArrayList<>();
        for (GovernmentNode governmentNode : getRootNodes(nodes)) {
            addNode(result, governmentNode, defaultExpandLevel);
        }
        return result;
    }


    private List<GovernmentNode> getRootNodes(List<GovernmentNode> nodes) {
        List<GovernmentNode> rootNodes = new ArrayList<GovernmentNode>();
        for (GovernmentNode n : nodes) {
            if (n.isRoot()) rootNodes.add(n);
        }
        return rootNodes;
    }

    /**
     * Pre-order recursion: the node is added before its children, giving parent-then-subtree
     * order, and recursion depth equals tree depth. With defaultExpandLeval 2, a level-1 and a
     * level-2 node are set expanded, while a level-3 node keeps whatever flag it had.
     */
    private static void addNode(List<GovernmentNode> result, GovernmentNode governmentNode, int defaultExpandLeval) {
        result.add(governmentNode);
        if (defaultExpandLeval >= governmentNode.getLevel()) {
            governmentNode.setExpand(true);
        }
        // Leaves stop here, so getChildren() is only read for non-leaf nodes.
        if (governmentNode.isLeaf()) return;
        for (int i = 0; i < governmentNode.getChildren().size(); i++) {
            addNode(result, governmentNode.getChildren().get(i), defaultExpandLeval);
        }
    }


    public List<GovernmentNode> getShowNodeList() {
        return mShowNodes;
    }

    /**
     * position indexes mShowNodes, not mAllNodes. Only a non-leaf node toggles; the visible list
     * is then rebuilt from the full list so its descendants appear or disappear, and rows below
     * shift position. A leaf is left unchanged.
     */
    public void expandOrCollapse(int position) {
        GovernmentNode governmentNode = mShowNodes.get(position);
        if (governmentNode != null) {
            if (!governmentNode.isLeaf()) {
                governmentNode.setExpand(!governmentNode.isExpand());
                mShowNodes = filterVisibleNode(mAllNodes);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Level 1 maps to the ORG layout and level 2 to the UNIT layout; any other level falls
        // back to the ORG layout. ListView uses this type to hand getView only recycled views
        // built from the same layout.
        GovernmentNode governmentNode = getItem(position);
        if (1 == governmentNode.getLevel()) {
            return ORG_TYPE;
        } else if (2 == governmentNode.getLevel()) {
            return UNIT_TYPE;
        }
        return ORG_TYPE;
    }

    @Override
    public int getCount() {
        return mShowNodes.size();
    }

    @Override
    public GovernmentNode getItem(int position) {
        return mShowNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in mShowNodes, so they change whenever rows above are expanded or
        // collapsed.
        return position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final GovernmentNode node = getItem(position);
        if (node == null) {
            return convertView;
        }

        switch (getItemViewType(position)
                ) {
            case ORG_TYPE:
                // ListView only passes back a recycled view of the same view type, so a non-null
                // convertView already has this layout.
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_government_org_list, null);
                }
                TextView tvGovernUnitName = ViewHolder.get(convertView, R.id.tv_government_org_name);
                View divider_long_top = ViewHolder.get(convertView, R.id.divider_long_top);
                ImageView iv_ArrowRight = ViewHolder.get(convertView, R.id.iv_arrow_right);
                LinearLayout ll_expand = ViewHolder.get(convertView, R.id.ll_expand);
                LinearLayout ll_info = ViewHolder.get(convertView, R.id.ll_info);
                RelativeLayout rl_government_unit_adress = ViewHolder.get(convertView, R.id.rl_government_unit_adress);
                TextView tv_government_location = ViewHolder.get(convertView, R.id.tv_government_location);
                RelativeLayout r_im = ViewHolder.get(convertView, R.id.rl_im);
                RelativeLayout rl_call = ViewHolder.get(convertView, R.id.rl_call);
                ImageView iv_arrow_child = (ImageView) ViewHolder.get(convertView, R.id.iv_arrow_child);

                tvGovernUnitName.setText(node.getName());

                // Nodes with haveCept 1 never show the info panel; other nodes show it only while
                // expanded, which for leaves is toggled by the expand click below.
                if (node.getHaveCept() == 1) {
                    ll_info.setVisibility(View.GONE);
                } else {
                    if (node.isExpand()) {
                        ll_info.setVisibility(View.VISIBLE);
                    } else {
                        ll_info.setVisibility(View.GONE);
                    }
                }

                if (node.isExpand()) {
                    iv_ArrowRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_gov_contact_arrow_up));
                } else {
                    iv_ArrowRight.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_gov_contact_arrow_down));
                }

                tv_government_location.setText(node.getAddress());

                // Status flags count as on only when exactly 1; the address click below checks the
                // same navigation flag before calling jumpToMap.
                if (node.getNavigationStatus() == 1) {
                    iv_arrow_child.setVisibility(View.VISIBLE);
                } else {
                    iv_arrow_child.setVisibility(View.GONE);
                }

                if (node.getMessageStatus() == 1) {
                    r_im.setVisibility(View.VISIBLE);
                } else {
                    r_im.setVisibility(View.GONE);
                }

                if (node.getPhoneStatus() == 1) {
                    rl_call.setVisibility(View.VISIBLE);
                } else {
                    rl_call.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind because node and position are captured for
                // this call; a recycled row would otherwise act on the node it showed before.
                r_im.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.jumpToIm(node);
                        }
                    }
                });

                rl_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.callPhone(node);
                        }
                    }
                });

                rl_government_unit_adress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            if (node.getNavigationStatus() == 1) {
                                mOnClickListener.jumpToMap(node);
                            }
                        }

                    }
                });

                // For haveCept 1, child data is requested only when the node is collapsed, that is
                // on opening, and before the toggle; expandOrCollapse then toggles it if it is not
                // a leaf. For other nodes only leaves toggle, which changes just their info panel,
                // so the list is redrawn without rebuilding mShowNodes.
                ll_expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            if (node.getHaveCept() == 1) {
                                //仅在展开时请求子节点数据
                                if (!node.isExpand()) {
                                    mOnClickListener.expandChildData(node);
                                }
                                expandOrCollapse(position);
                            } else {
                                GovernmentNode governmentNode = mShowNodes.get(position);
                                if (governmentNode != null) {
                                    if (governmentNode.isLeaf()) {
                                        governmentNode.setExpand(!governmentNode.isExpand());
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });

                // Only level-1 nodes reach the listener; returning false leaves the long press
                // unconsumed.
                ll_expand.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (node.getLevel() == 1) {
                            if (mOnClickListener != null) {
                                mOnClickListener.onLongClick(node);
                            }
                        }
                        return false;
                    }
                });

                // The first row hides its top divider so the list does not begin with a separator
                // line.
                if (position == 0) {
                    divider_long_top.setVisibility(View.GONE);
                } else {
                    divider_long_top.setVisibility(View.VISIBLE);
                }
                break;
            case UNIT_TYPE:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.item_gov_contact_org_list, null);
                }
                TextView tvUnitName = ViewHolder.get(convertView, R.id.tv_government_unit_name);
                ImageView imgArrow = ViewHolder.get(convertView, R.id.iv_arrow);
                RelativeLayout rlRoot = ViewHolder.get(convertView, R.id.rl_root);
                View divider = ViewHolder.get(convertView, R.id.divider);
                LinearLayout llInfo = ViewHolder.get(convertView, R.id.ll_info);
                RelativeLayout rlAdress = ViewHolder.get(convertView, R.id.rl_government_unit_adress);
                TextView tvDivisionName = ViewHolder.get(convertView, R.id.tv_government_location);
                RelativeLayout rlIm = ViewHolder.get(convertView, R.id.rl_im);
                RelativeLayout rlCall = ViewHolder.get(convertView, R.id.rl_call);
                ImageView ivArrowChild = ViewHolder.get(convertView, R.id.iv_arrow_child);

                if (position == 0) {
                    divider.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                }

                tvUnitName.setText(node.getName());

                if (node.getHaveCept() == 1) {
                    llInfo.setVisibility(View.GONE);
                } else {
                    if (node.isExpand()) {
                        llInfo.setVisibility(View.VISIBLE);
                    } else {
                        llInfo.setVisibility(View.GONE);
                    }
                }

                if (node.isExpand()) {
                    imgArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.government_list_arrow_open));
                } else {
                    imgArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.government_list_arrow_close));
                }

                tvDivisionName.setText(node.getAddress());

                if (node.getNavigationStatus() == 1) {
                    ivArrowChild.setVisibility(View.VISIBLE);
                } else {
                    ivArrowChild.setVisibility(View.GONE);
                }

                if (node.getMessageStatus() == 1) {
                    rlIm.setVisibility(View.VISIBLE);
                } else {
                    rlIm.setVisibility(View.GONE);
                }

                if (node.getPhoneStatus() == 1) {
                    rlCall.setVisibility(View.VISIBLE);
                } else {
                    rlCall.setVisibility(View.GONE);
                }

                rlIm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.jumpToIm(node);
                        }
                    }
                });

                rlCall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            mOnClickListener.callPhone(node);
                        }
                    }
                });

                rlAdress.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            if (node.getNavigationStatus() == 1) {
                                mOnClickListener.jumpToMap(node);
                            }
                        }

                    }
                });


                // Unlike the ORG row, for haveCept 1 the node is toggled first and expandChildData
                // is then called on every click, whether the click opened or closed the node.
                rlRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnClickListener != null) {
                            if (node.getHaveCept() == 1) {
                                expandOrCollapse(position);
                                mOnClickListener.expandChildData(node);
                            } else {
                                GovernmentNode governmentNode = mShowNodes.get(position);
                                if (governmentNode != null) {
                                    if (governmentNode.isLeaf()) {
                                        governmentNode.setExpand(!governmentNode.isExpand());
                                        notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                });


                if (node.isExpand()) {
                    tvUnitName.setText(node.getName());
                } else {
                    tvUnitName.setText(node.getName());
                }

                if (node.isExpand()) {
                    imgArrow.setImageResource(R.drawable.government_list_arrow_open);
                } else {
                    imgArrow.setImageResource(R.drawable.government_list_arrow_close);
                }
                break;
        }
        return convertView;
    }

    /**
     * Must cover every value getItemViewType can return, since ListView keeps a separate recycle
     * pool per type.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Keeps the input order. Root nodes always show; any other node shows when its
     * isParentExpand() is true.
     */
    private List<GovernmentNode> filterVisibleNode(List<GovernmentNode> nodes) {
        List<GovernmentNode> result = new ArrayList<>();
        for (GovernmentNode governmentNode : nodes) {
            if (governmentNode.isRoot() || governmentNode.isParentExpand()) {
                result.add(governmentNode);
            }
        }
        return result;
    }
}
