/*
 * Binds FirstPageInfo items into RecyclerView cells that show an icon and a title, and passes taps
 * to the OnItemClickAPP set through setOnItemClickApp. The list starts as an empty ArrayList, and
 * setList replaces it only with a non-empty list, so within this class getList never returns null.
 * The constructor also derives a cell size from the screen width.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class HomeType1101Adapter extends RecyclerView.Adapter{
    protected OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP onItemClickApp){
        this.apponclick=onItemClickApp;
    }

    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected int mWidth=0;
    protected int mHeight=0;
    protected ILoader.Options mOptions;

    public HomeType1101Adapter(Context context){
        this.mContext=context;
        list=new ArrayList<>();
        this.mContext=context;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray,R.drawable.hp_default_gray);

        // The width is a quarter of the screen width minus the dimen_65 offset, and the height
        // keeps a 77:51 ratio. For example, with a 1080 px screen and an offset of 170 px, the
        // width is (1080-170)/4 = 227.5, which truncates to 227. The height is then 227*51/77 =
        // 150.35, which truncates to 150.
        mWidth = (int) ((screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.dimen_65)) / 4.0f);
        mHeight = (int) (mWidth * 51 / 77.0f);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View us= LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_1101_type,parent,false);
        return new BeanDao(us);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao  beanDao= (BeanDao) holder;
        // The list is read through getList, which within this class always holds a list set by the
        // constructor or setList.
        FirstPageInfo fpi=getList().get(position);
        if(fpi!=null){
            if(fpi.getAppTitle()!=null){
                beanDao.item_name.setText(""+fpi.getAppTitle());
            }
            // An empty icon is passed as an empty string rather than null, and mOptions supplies
            // the loader's image options.
            ImageLoaderFactory.getInstance().loadNet(beanDao.item_icon,!TextUtils.isEmpty(fpi.getAppIcon())?fpi.getAppIcon():"",mOptions);
            // A new listener that captures this item is attached on every bind, so a recycled
            // holder reports the item it currently shows.
            beanDao.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    private class OnItemClick implements View.OnClickListener{
        private FirstPageInfo fpi;
        public OnItemClick(FirstPageInfo tempfpi){
            this.fpi=tempfpi;
        }

        @Override
        public void onClick(View v) {
            if(fpi!=null&&apponclick!=null){
                apponclick.onitemClick(fpi);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public void setList(List<FirstPageInfo> list){
        // A null or empty list is ignored, so the previous items stay on screen and no refresh is
        // sent.
        if(list==null||list.size()==0){
            return;
        }
        this.list=list;
        notifyDataSetChanged();
    }


    public List<FirstPageInfo> getList(){
        if(list==null){
            return null;
        }
        return list;
    }

    /**
     * Looks up the icon and title views once per inflated cell, so binds avoid repeated
     * findViewById calls.
     */
    private class BeanDao extends RecyclerView.ViewHolder{
        private ImageView item_icon;
        private TextView item_name;

        public BeanDao(View tempview){
            super(tempview);
            item_icon= (ImageView) tempview.findViewById(R.id.item_icon);
            item_name= (TextView) tempview.findViewById(R.id.item_name);
        }
    }
}
