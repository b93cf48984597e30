/*
 * Base popup that darkens the host activity and can lay a translucent strip over the activity's
 * content below a top margin. Both darken methods set the window alpha. They add FLAG_DIM_BEHIND
 * unless the value is exactly 1, which clears it instead. setDismissView builds the strip on its
 * first call and only toggles its visibility afterwards. dismiss hides the strip, forgets it, and
 * restores full alpha with zero dim before closing.
 */
package com.syvero.forum.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvero.forum.R;
import com.welreren.content.business.util.ScreenUtils;

public abstract class BasePopWindow extends PopupWindow{
	private Activity mContext;

	protected BasePopWindow(Activity context){
		mContext=context;
	}
	/**
	 * The Float is unboxed for both the assignment and the comparison, so null throws; dimAmount
	 * is left unchanged here.
	 */
	public void darkenBackGround(Float bgcolor){
		WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
			lp.alpha=bgcolor;
			if(bgcolor==1f){
				mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}else{
				mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			}
			mContext.getWindow().setAttributes(lp);
	}

	public void darkenBackground(Float bgcolor, Float amount){
		WindowManager.LayoutParams lp=mContext.getWindow().getAttributes();
		lp.dimAmount=amount;
		lp.alpha=bgcolor;
		if(bgcolor==1f){
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}else{
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}

	private View mView;
	private View view;
	/**
	 * Does nothing while mView is set, so each strip is built once. A dy of 0 falls back to 92 dp
	 * converted to pixels; any other dy is used directly as a pixel top margin, e.g. 200 gives 200
	 * px.
	 */
	private void setPullBack(Activity act,int dy){
		WindowManager.LayoutParams lp=act.getWindow().getAttributes();
		if(null==mView){
			LayoutInflater mInflater= LayoutInflater.from(act);
			mView = mInflater.inflate(R.layout.window_layout_add_view,null);
			view=mView.findViewById(R.id.add_view);
			LinearLayout.LayoutParams params=(LinearLayout.LayoutParams)view.getLayoutParams();
			params.setMargins(0,dy==0?ScreenUtils.dp2px(92):dy,0,0);
			view.setBackgroundColor(act.getResources().getColor(R.color.translucent));
			act.getWindow().addContentView(mView, lp);
		}
	}

	/**
	 *
	 * @param act
	 * @param b     true  : 有 还原，模拟阻隔效果
	 * @param dy
	 */
	public void setDismissView(Activity act, boolean b, int dy){
		// The first call only builds and adds the strip, so b is read from the next call on.
		if(null!=view){
			if(b){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}
		}else{
			setPullBack(act,dy);
		}
	}
	/**
	 *
	 * @param b     true  : 有 还原，模拟阻隔效果
	 * @param dy
	 */
	public void setDismissView(boolean b, int dy){
		if(null!=view){
			if(b){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}
		}else{
			setPullBack(mContext,dy);
		}
	}
	
    @Override
    public void dismiss() {
        if(view!=null)
    	view.setVisibility(View.GONE);
        view=null;
        mView=null;
        darkenBackground(1f, 0f);
        super.dismiss();
    }
}
