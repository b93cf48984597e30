/*
 * Cancelable dialog that shows a list of strings in a ListView placed inside a FrameLayout built
 * in code. setItemData must run before the dialog has content: the first call creates the adapter
 * with the given list and click listener and installs the view, and later calls only refresh the
 * rows. The list swallows second-finger presses.
 */
package com.welreren.content.business.dependencies.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welreren.content.business.R;
import com.welreren.content.business.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiVerticLineDialog extends Dialog {
    Context context;
    ListView mListView;
    View mContentView;
    private MyAdapter mAdapter;

    public MultiVerticLineDialog(Context context) {
        super(context, R.style.dialog_normal);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initView();
    }

	void initView() {
        FrameLayout mParentlayout = new FrameLayout(context);

        mListView = new ListView(context);
        mListView.setBackgroundResource(R.drawable.content_dialog_white_bg);
		mListView.setDivider(new ColorDrawable(context.getResources().getColor(R.color.c5)));
        mListView.setDividerHeight(1);
        // The list gets a fixed width from ScreenUtils.dp2px(300) and wraps its height to its
        // rows.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.dp2px(300), ViewGroup.LayoutParams.WRAP_CONTENT);
        mParentlayout.addView(mListView, params);

        mContentView = mParentlayout;

        handleMultipleClick();
    }

    public void handleMultipleClick() {
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Returning true only for ACTION_POINTER_DOWN consumes a second finger's press;
				// every other event returns false and reaches the ListView's own handling.
				return event.getAction() == MotionEvent.ACTION_POINTER_DOWN;
			}
		});
	}

    /**
     * The listener is installed only on the first call; later calls ignore it and copy the new
     * list into the existing adapter.
     */
    public void setItemData(List<String> list, AdapterView.OnItemClickListener listener) {
        if (mAdapter == null) {
			mAdapter = new MyAdapter(list);
			mAdapter.setShowListCenter(false);
			mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(listener);
        } else {
            updateItemData(list);
        }
        setContentView(mContentView);
    }

	public void updateItemData(List<String> list) {
        if (mAdapter != null) {
            mAdapter.setDataList(list);
        }
    }

	/**
	 * Ignores the passed view and always installs mContentView, so every caller gets the list
	 * layout.
	 */
	@Override
	public void setContentView(View view) {
		super.setContentView(mContentView);
	}



	class MyAdapter extends BaseAdapter {
		private List<String> itemList;
		private boolean isShowItemCenter = false ;

		MyAdapter(List<String> itemList){
			this.itemList = itemList;
		}

		public void setShowListCenter(boolean showListCenter) {
			isShowItemCenter = showListCenter;
		}

		/**
		 * A null or empty list is ignored and the rows stay as they were. Because the adapter
		 * keeps the list given to its constructor, a different list is copied into that same
		 * object after clearing it, and passing the held list itself only refreshes the rows.
		 */
		public void setDataList(List<String> list) {
            if (list == null || list.size() == 0) {
            	return ;
            }

            if (itemList == null) {
                itemList = new ArrayList<>();
            }

            if (itemList != list) {
                itemList.clear();
                itemList.addAll(list);
            }

            notifyDataSetChanged();
        }

		@Override
		public int getCount() {
			int count = itemList == null ? 0 : itemList.size();
			return count;
		}

		@Override
		public String getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled convertView is reused as is, so it must match the current isShowItemCenter
		 * mode; setItemData sets it false, which takes the inflated layout path with the text in
		 * tv_dialog_title.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			TextView text;
			if (view == null) {
				if (isShowItemCenter) {
					text = new TextView(context);
					view = text;
				} else {
					view = View.inflate(context, R.layout.content_dialog_base_show, null);
				}
			}
			if (isShowItemCenter) {
				text = (TextView) view;
				text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				text.setTextColor(context.getResources().getColor(R.color.c1));
				text.setGravity(Gravity.CENTER);
				text.setMinHeight(ScreenUtils.dp2px(45));
			}else{
				text = (TextView) view.findViewById(R.id.tv_dialog_title);
			}
			text.setText(itemList.get(position));
			return view;
		}

	}
}
