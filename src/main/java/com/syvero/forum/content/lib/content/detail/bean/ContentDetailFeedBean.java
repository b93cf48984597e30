/*
 * Represents a feed author entry of the content detail list, adding an identity number, a source
 * string and a creation time to the inherited author data. It can be built from raw author fields
 * or from an AuthorBean, and its equality and hash cover the three added fields on top of the
 * inherited ones.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.welreren.content.business.bean.AuthorBean;

public class ContentDetailFeedBean extends AuthorBean implements IContentDetailItemBean{

    private Integer identity;
    private String fromSource;
    private Long createTime;

    public ContentDetailFeedBean(String identityId, String title, String target, String avatar) {
        super(identityId, title, target, avatar);
    }

    /**
     * Only the four author fields are taken from authorBean; identity, fromSource and createTime
     * start as null and must be set separately.
     */
    public ContentDetailFeedBean(AuthorBean authorBean) {
        super(authorBean.getIdentityId()
                , authorBean.getTitle()
                , authorBean.getTarget()
                , authorBean.getAvatar());
    }

    @Override
    public int getType() {
        return ContentDetailOutput.TYPE_FEED;
    }

    public Integer getIdentity() {
        return identity;
    }

    public void setIdentity(Integer identity) {
        this.identity = identity;
    }

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a plain AuthorBean or another subclass is never equal to
        // this bean, even with identical author fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        ContentDetailFeedBean that = (ContentDetailFeedBean) o;

        // Each added field is compared null-safely: two nulls match, a null and a value do not.
        if (createTime != null ? !createTime.equals(that.createTime) : that.createTime != null)
            return false;
        if (identity != null ? !identity.equals(that.identity) : that.identity != null)
            return false;
        return fromSource != null ? fromSource.equals(that.fromSource) : that.fromSource == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Folds in the same three fields as equals, multiplying by 31 and using 0 for null, so
        // equal beans hash alike whenever the inherited hash agrees with the inherited equals.
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        result = 31 * result + (identity != null ? identity.hashCode() : 0);
        result = 31 * result + (fromSource != null ? fromSource.hashCode() : 0);
        return result;
    }
}
