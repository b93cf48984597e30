/*
 * Holds four nullable values, a delete flag, a like flag, a like count and a comment count, and
 * makes them Parcelable. writeToParcel writes four ints in a fixed order, encoding null as -1 and
 * booleans as 0 or 1. The Parcel constructor reads them back in the same order, and CREATOR
 * connects that constructor to Android's Parcelable mechanism.
 */
package com.welreren.content.business.detail.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.welreren.content.business.detail.IContentDetailResult;

public class ContentDetailResultBean implements IContentDetailResult {
    /**
     * Wrapper types keep "absent" (null) apart from false or zero, and the parcel encoding carries
     * that difference through.
     */
    private Boolean deleteStatus;
    private Boolean likeStatus;
    private Integer likeCount;
    private Integer commentCount;

    @Override
    public Boolean getDeleteStatus() {
        return deleteStatus;
    }

    @Override
    public Boolean getLikeStatus() {
        return likeStatus;
    }

    @Override
    public Integer getLikeCount() {
        return likeCount;
    }

    @Override
    public Integer getCommentCount() {
        return commentCount;
    }

    public void setDeleteStatus(Boolean deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public void setLikeStatus(Boolean likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }


    /**
     * This is declared explicitly because adding the Parcel constructor removes the implicit
     * no-argument one.
     */
    public ContentDetailResultBean() {
    }


    @Override
    public String toString() {
        String deleteStatus = getDeleteStatus() != null ? getDeleteStatus().toString() : "null";
        String likeStatus = getLikeStatus() != null ? getLikeStatus().toString() : "null";
        String likeCount = getLikeCount() != null ? getLikeCount().toString() : "null";
        String commentCount = getCommentCount() != null ? getCommentCount().toString() : "null";
        return super.toString() +
                "[" +
                "deleteStatus = " + deleteStatus +
                " , likeStatus = " + likeStatus +
                " , likeCount = " + likeCount +
                " , commentCount = " + commentCount +
                "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This is the null sentinel. A real count of exactly -1 is written the same way, so it comes
     * back as null.
     */
    private static final int NULL_VALUE = -1;
    private static final int FALSE_VALUE = 0;
    private static final int TRUE_VALUE = 1;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (deleteStatus, likeStatus, likeCount, commentCount) must match the read
        // order in the Parcel constructor; reordering either side shifts every value.
        if (deleteStatus == null) {
            dest.writeInt(NULL_VALUE);
        } else dest.writeInt(deleteStatus ? TRUE_VALUE : FALSE_VALUE);

        if (likeStatus == null) {
            dest.writeInt(NULL_VALUE);
        } else dest.writeInt(likeStatus ? TRUE_VALUE : FALSE_VALUE);

        if (likeCount == null) {
            dest.writeInt(NULL_VALUE);
        } else dest.writeInt(likeCount);

        if (commentCount == null) {
            dest.writeInt(NULL_VALUE);
        } else dest.writeInt(commentCount);

    }

    /**
     * Reads in write order, and any field whose sentinel is read stays null. For example, the ints
     * 1, -1, 5, 0 give deleteStatus true, likeStatus null, likeCount 5 and commentCount 0.
     */
    public ContentDetailResultBean(Parcel in) {
        int deleteStatus = in.readInt();
        if (deleteStatus != NULL_VALUE) {
            // Any value other than TRUE_VALUE, not just 0, becomes false.
            this.deleteStatus = deleteStatus == TRUE_VALUE;
        }

        int likeStatus = in.readInt();
        if (likeStatus != NULL_VALUE) {
            this.likeStatus = likeStatus == TRUE_VALUE;
        }

        int likeCount = in.readInt();
        if (likeCount != NULL_VALUE) {
            this.likeCount = likeCount;
        }

        int commentCount = in.readInt();
        if (commentCount != NULL_VALUE) {
            this.commentCount = commentCount;
        }

    }

    public static final Parcelable.Creator<ContentDetailResultBean> CREATOR = new Parcelable.Creator<ContentDetailResultBean>() {

        @Override
        public ContentDetailResultBean createFromParcel(Parcel source) {
            return new ContentDetailResultBean(source);
        }

        @Override
        public ContentDetailResultBean[] newArray(int size) {
            // Math.max clamps a negative size to 0, since creating an array with a negative size
            // would throw NegativeArraySizeException.
            return new ContentDetailResultBean[Math.max(size, 0)];
        }
    };
}
