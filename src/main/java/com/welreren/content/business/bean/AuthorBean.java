/*
 * A serializable, cloneable author record whose equals and hashCode both compare all four string
 * fields, each of which may be null.
 */
package com.welreren.content.business.bean;

import java.io.Serializable;

/**
 * 作者信息: 身份id、名称、名片target、头像
 */
public class AuthorBean implements Serializable, Cloneable {

    private String identityId;

    private String title;

    private String target;

    private String avatar;

    public AuthorBean() {
    }

    public AuthorBean(String identityId, String title, String target, String avatar) {
        this.identityId = identityId;
        this.title = title;
        this.target = target;
        this.avatar = avatar;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * A shallow copy through Object.clone; the copy shares the String values, which cannot change,
     * so setting a field on one copy leaves the other unchanged.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals an AuthorBean.
        if (o == null || getClass() != o.getClass()) return false;
        AuthorBean that = (AuthorBean) o;
        // Two null values count as equal; a null and a non-null value do not.
        if (identityId != null ? !identityId.equals(that.identityId) : that.identityId != null) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (target != null ? !target.equals(that.target) : that.target != null) return false;
        return avatar != null ? avatar.equals(that.avatar) : that.avatar == null;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with 0 for null and the multiplier 31, so equal
        // beans hash equally. A bean used as a map key must not be changed while it is in the map.
        int result = identityId != null ? identityId.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (avatar != null ? avatar.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, with a null field shown as null inside the quotes.
        return "AuthorBean{identityId='" + identityId + "', title='" + title + "', target='" + target
                + "', avatar='" + avatar + "'}";
    }
}
