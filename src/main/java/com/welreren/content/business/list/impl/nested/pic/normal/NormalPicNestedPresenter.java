/*
 * Builds the binder list for the nested picture grid and the adapter that shows it. convertBinders
 * starts from the base conversion and, for exactly four pictures, inserts one shared empty binder
 * at index 2. The adapter caps the displayed count at nine.
 */
package com.welreren.content.business.list.impl.nested.pic.normal;

import com.welreren.content.business.adapter.ContentAdapter;
import com.welreren.content.business.binder.nested.ANestedItemBinder;
import com.welreren.content.business.binder.nested.ANestedManagerPresenter;
import com.welreren.content.business.binder.nested.INestedBinderFactory;
import com.welreren.content.business.binder.nested.INestedItemBinder;
import com.welreren.content.business.binder.nested.INestedManagerContract;
import com.welreren.content.business.holder.ContentViewHolder;
import com.welreren.content.business.list.bean.MediaType;

import java.util.List;

/**
 * Description:
 * 此处汇聚了布局的展示样式
 * 创建时的和data 进行交互的
 */
public class NormalPicNestedPresenter extends ANestedManagerPresenter<MediaType.MediaTypePic> {

    //空binder
    private static final ANestedItemBinder<MediaType.MediaTypePic> sEmptyBinder = new ANestedItemBinder<MediaType.MediaTypePic>(null) {
        @Override
        public void onBindViewHolder(ContentViewHolder viewHolder, int position, int visibility) {

        }

        @Override
        public void onRecycleViewHolder(ContentViewHolder viewHolder) {

        }

        @Override
        public int getLayoutResId() {
            return 0;
        }
    };

    public NormalPicNestedPresenter(List<MediaType.MediaTypePic> viewBean, INestedManagerContract.INestedManagerResponder responder, INestedBinderFactory<MediaType.MediaTypePic> binderFactory) {
        super(viewBean, responder, binderFactory);

        //设置adapter
        setAdapter(mAdapter);
    }

    /**
     * 根据需求，重新生成binder 列表
     */
    @Override
    protected List<INestedItemBinder<MediaType.MediaTypePic>> convertBinders(List<MediaType.MediaTypePic> viewBean) {

        List<INestedItemBinder<MediaType.MediaTypePic>> binders = super.convertBinders(viewBean);
        // The contains check keeps the shared empty binder from being added a second time. For
        // example, [a, b, c, d] becomes [a, b, empty, c, d].
        if (binders != null && binders.size() == 4 && !binders.contains(sEmptyBinder)) {
            binders.add(2, sEmptyBinder);//四张图的情况下，在第三个位置加一个空的位置
        }

        return binders;
    }

    private final ContentAdapter<INestedItemBinder<MediaType.MediaTypePic>> mAdapter = new ContentAdapter<INestedItemBinder<MediaType.MediaTypePic>>() {
        @Override
        public int getItemCount() {
            //最多展示9个
            int itemCount = super.getItemCount();
            // Counts above nine are clamped, so 12 binders show as 9 and 5 show as 5.
            return itemCount >= 9 ? 9 : itemCount;
        }
    };
}
