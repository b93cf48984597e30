/*
 * Builds the media part for a data bean, returned as a raw IMediaPart.
 */
package com.welreren.content.business.list.base.mediapart;

public interface IMediaPartFactory<T> {

    IMediaPart createMediaPart(T dataBean);
}
