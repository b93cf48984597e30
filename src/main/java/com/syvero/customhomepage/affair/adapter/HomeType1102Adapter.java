/*
 * Binds FirstPageInfo items into square cells, one quarter of the screen width on each side, for a
 * PageGridView. getData hands the paging grid the same item list, and getEmpty supplies an empty
 * string as its blank value. Cells show an icon and a title, and taps go to the OnItemClickAPP set
 * through setOnItemClickApp. setList replaces the list only with a non-empty list.
 */
package com.syvero.customhomepage.affair.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.widget.PageGridView;

import java.util.ArrayList;
import java.util.List;

public class HomeType1102Adapter extends PageGridView.PagingAdapter<HomeType1102Adapter.BeanDao>{
    protected OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP onItemClickApp){
        this.apponclick=onItemClickApp;
    }

    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected ILoader.Options mOptions;
    int width;

    public HomeType1102Adapter(Context context){
        this.mContext=context;
        list=new ArrayList<>();
        this.mContext=context;
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mOptions = new ILoader.Options(R.drawable.hp_default_gray,R.drawable.hp_default_gray);
        // Integer division: a 1080 px wide display gives 270, and 1081 px also gives 270.
        width = context.getResources().getDisplayMetrics().widthPixels/4;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only hands back a recycled holder to
        // the same position.
        return position;
    }

    @Override
    public BeanDao onCreateViewHolder(ViewGroup parent, int viewType) {
        View us= LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_1102_type,parent,false);
        // The params come from inflating against the parent with attachToRoot false; setting both
        // sides to width makes every cell square.
        ViewGroup.LayoutParams layoutParams=us.getLayoutParams();
        layoutParams.height = width;
        layoutParams.width = width;
        us.setLayoutParams(layoutParams);
        return new BeanDao(us);
    }

    @Override
    public void onBindViewHolder(@NonNull BeanDao beanDao, int position) {
        FirstPageInfo fpi=getList().get(position);
        if(fpi!=null){
            if(fpi.getAppTitle()!=null){
                beanDao.item_name.setText(""+fpi.getAppTitle());
            }else {
                beanDao.item_name.setText("");
            }
            // With no icon URL the image is made INVISIBLE rather than GONE, so it keeps its space
            // and the title stays in place.
            if (!TextUtils.isEmpty(fpi.getAppIcon())) {
                ImageLoaderFactory.getInstance().loadNet(beanDao.item_icon, TextUtils.isEmpty(fpi.getAppIcon()) ? "" : fpi.getAppIcon(), mOptions);
                beanDao.item_icon.setVisibility(View.VISIBLE);
            } else {
                beanDao.item_icon.setVisibility(View.INVISIBLE);
            }
            // Making the cell focusable lets it take focus during key navigation as well as from
            // touch.
            beanDao.itemView.setFocusable(true);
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
        // Same rule as HomeType1101Adapter: a null or empty list leaves the current items and
        // sends no refresh.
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


    @Override
    public List getData() {
        return list;
    }

    @Override
    public Object getEmpty() {
        return "";
    }

    class BeanDao extends RecyclerView.ViewHolder{
        private ImageView item_icon;
        private TextView item_name;
        private RelativeLayout relative;

        public BeanDao(View tempview){
            super(tempview);
            item_icon= (ImageView) tempview.findViewById(R.id.item_icon);
            item_name= (TextView) tempview.findViewById(R.id.item_name);
            relative= (RelativeLayout)tempview.findViewById(R.id.relative);
        }
    }
}
