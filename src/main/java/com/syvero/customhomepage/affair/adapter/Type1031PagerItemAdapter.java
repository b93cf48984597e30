/*
 * Binds one group's apps into a two-column grid, each cell showing a title, a subtitle and a
 * picture. getCount rounds an odd count up by one, adding a padding cell whose item is null so
 * that the last row fills. Clicks call onitemClick1031 with the group title, the item and the
 * group id, so setGroupType, setGroupId and setOnItemClickApp must be set before a click happens.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ArrayListAdapter;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1031PagerItemAdapter extends ArrayListAdapter<FirstPageInfo> {
    protected String groupType;
    protected OnItemClickAPP mOnItemClickAPP;
    protected ILoader.Options mOptions;
    protected String groupid;

    public Type1031PagerItemAdapter(Context context){
        super(context);
       mOptions = new ILoader.Options(R.drawable.hp_default_gray,R.drawable.hp_default_gray);
    }

    public void setOnItemClickApp(OnItemClickAPP  onItemClickAPP){
        this.mOnItemClickAPP=onItemClickAPP;
    }

    public void setGroupType(String groupType){
        this.groupType=groupType;
    }

    public void setGroupId(String groupid){
        this.groupid=groupid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            // convertView is reused when given and inflated only when missing.
            convertView= LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1031_grid_item,null);
        }
        TextView titleTextview= (TextView) ViewHolder.get(convertView,R.id.titleTextview);
        TextView subtitleTextview= (TextView) ViewHolder.get(convertView,R.id.subtitleTextview);
        ImageView typebImage= (ImageView) ViewHolder.get(convertView,R.id.typebImage);
        // For the padding position fpi is null, so no text, image or click handler is set in this
        // call.
        FirstPageInfo fpi= (FirstPageInfo) getItem(position);
        if(fpi!=null){
            // Empty title or subtitle clears the text, so a reused row drops the old one.
            if(!TextUtils.isEmpty(fpi.getAppTitle())){
                titleTextview.setText(fpi.getAppTitle());
            }else{
                titleTextview.setText("");
            }
            if(!TextUtils.isEmpty(fpi.getAppSubTitle())){
                subtitleTextview.setText(fpi.getAppSubTitle());
            }else{
                subtitleTextview.setText("");
            }
            // An empty picture URL is passed as an empty string together with the shared mOptions.
            ImageLoaderFactory.getInstance().loadNet(typebImage,!TextUtils.isEmpty(fpi.getAppPic())?fpi.getAppPic():"",mOptions);
            convertView.setOnClickListener(new OnItemClick(fpi));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        if(mList==null){
            return 0;
        }else {
            int size = mList.size();
            // Odd sizes are padded: five apps give a count of 6, and position 5 then maps to a
            // null item; four apps stay at 4.
            if(size%2==0){
                return size;
            }else {
                return size+1;
            }
        }
    }

    @Override
    public Object getItem(int position) {
        // Any position at or beyond the real list size is the padding cell and returns null.
        if(position >= mList.size()){
            return null;
        }
        return mList!=null?mList.get(position):null;
    }

    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo tempfpi){
            this.fpi=tempfpi;
        }
        @Override
        public void onClick(View v) {
            if(fpi!=null&&mOnItemClickAPP!=null){
                // groupType and groupid are read when the click happens, so the most recently set
                // values are reported.
                mOnItemClickAPP.onitemClick1031(groupType,fpi,groupid);
            }
        }
    }
}
