/*
 * Callback that receives the list position of the image to delete.
 */
package com.welreren.content.business.report;

/**
 * 删除已选图片
 */
public interface ReportDeleteImageContract {

    void onDeleteImageClick(int position);
}
