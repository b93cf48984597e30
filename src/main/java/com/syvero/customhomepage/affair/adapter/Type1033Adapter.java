/*
 * Binds FirstPageInfo items into cells that show only a title, shows a divider line on odd
 * positions, and passes taps to the OnItemClickAPP set through setOnItemClickApp.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ArrayListAdapter;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

public class Type1033Adapter extends ArrayListAdapter<FirstPageInfo> {
    protected OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP onItemClickApp){
        this.apponclick=onItemClickApp;
    }

    public Type1033Adapter(Context context){
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1033,null);
        }
        TextView textView= (TextView) ViewHolder.get(convertView,R.id.titleTextview);
        View intervalline= ViewHolder.get(convertView,R.id.intervalline);
        // Even positions (0, 2, …) hide the divider and odd ones (1, 3, …) show it; the visibility
        // is checked first so an unchanged view is not set again.
        if(position%2==0){
            if(intervalline.getVisibility()!=View.GONE) {
                intervalline.setVisibility(View.GONE);
            }
        }else{
            if(intervalline.getVisibility()!=View.VISIBLE) {
                intervalline.setVisibility(View.VISIBLE);
            }
        }
        FirstPageInfo fpi= (FirstPageInfo) getItem(position);
        if(fpi!=null){
            // An empty title clears the view's text.
            if(!TextUtils.isEmpty(fpi.getAppTitle())){
                textView.setText(fpi.getAppTitle());
            }else{
                // Together with the divider reset above, this keeps a recycled cell from showing
                // the state of its previous position.
                textView.setText("");
            }
            // Each bind attaches a listener bound to this item, so a recycled view reports its
            // current item.
            convertView.setOnClickListener(new OnItemClick(fpi));
        }
        return convertView;
    }
    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo tempfpi){
            this.fpi=tempfpi;
        }
        @Override
        public void onClick(View v) {
           // A tap does nothing until an item is bound and setOnItemClickApp has been called.
           if(fpi!=null&&apponclick!=null){
               apponclick.onitemClick(fpi);
           }

        }
    }
}
