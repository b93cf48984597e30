/*
 * Tree node built from one ContactListOutput: it copies the unit's fields and links to an optional
 * parent. The presenter fills the children after fetching child units and sets the expand flag,
 * which together drive an expandable list. Level, root and leaf state are worked out from the
 * parent link and the children list, not stored.
 */
package com.syvero.business.contact.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 政务单位树的节点：一级单位为根，二级单位为其子节点
 */
public class GovernmentNode implements Serializable {

    private String feedId;
    private String name;
    private String phone;
    private String address;
    private String latitude;
    private String longitude;
    private int haveCept;
    private int messageStatus;
    private int navigationStatus;
    private int phoneStatus;
    /**
     * Plain mutable flag; setUnitListData sets it to true only when at least one child was loaded.
     */
    private boolean isExpand;
    private GovernmentNode parent;
    /**
     * Starts empty and getChildren returns this same list, so callers change it in place; isLeaf
     * reads it directly.
     */
    private List<GovernmentNode> children = new ArrayList<>();

    public GovernmentNode(ContactListOutput unit, GovernmentNode parent) {
        // The numeric id is stored as text, for example id 42 gives feedId "42".
        this.feedId = String.valueOf(unit.getId());
        this.name = unit.getName();
        this.phone = unit.getPhone();
        this.address = unit.getAddress();
        this.latitude = unit.getLatitude();
        this.longitude = unit.getLongitude();
        this.haveCept = unit.getHaveCept();
        this.messageStatus = unit.getMessageStatus();
        this.navigationStatus = unit.getNavigationStatus();
        this.phoneStatus = unit.getPhoneStatus();
        this.parent = parent;
    }

    public String getFeedId() {
        return feedId;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * 1为有下级单位
     */
    public int getHaveCept() {
        return haveCept;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public int getNavigationStatus() {
        return navigationStatus;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }

    public GovernmentNode getParent() {
        return parent;
    }

    public List<GovernmentNode> getChildren() {
        return children;
    }

    /**
     * 根节点为1级
     */
    public int getLevel() {
        // Walks up the parent links recursively: a child of a root returns 2, and that child's
        // child returns 3.
        return parent == null ? 1 : parent.getLevel() + 1;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    public boolean isParentExpand() {
        // False for a root; otherwise it reflects only the immediate parent's flag, not the flags
        // of ancestors further up.
        return parent != null && parent.isExpand();
    }
}
