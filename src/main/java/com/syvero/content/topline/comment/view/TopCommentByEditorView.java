/*
 * A comment row variant for editor comments that reuses the base view's layout, lookup and data
 * binding. Its findView override, which runs from the base constructor, also shows the editor line
 * and sets the height of the top marker from a dimension resource. The author area ignores the
 * comment's author: the avatar is hidden and the title shows a fixed editor string in its own
 * colour.
 */
package com.syvero.content.topline.comment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.topline.R;
import com.welreren.content.business.bean.AuthorBean;
import com.welreren.content.business.util.ScreenUtils;

public class TopCommentByEditorView extends TopCommentBinderView {
    private  View v_top_comment_editor_line;

    public TopCommentByEditorView(@NonNull Context context) {
        this(context, null);
    }

    public TopCommentByEditorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopCommentByEditorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void findView() {
        super.findView();
        v_top_comment_editor_line = this.findViewById(R.id.v_top_comment_editor_line);
        if(v_top_comment_editor_line != null){
            v_top_comment_editor_line.setVisibility(VISIBLE);
        }
        if(top_comment_temp != null){
            ViewGroup.LayoutParams params = top_comment_temp.getLayoutParams();
            params.height = ScreenUtils.dp2px(this.getResources().getDimension(R.dimen.dimen_0_3));
            top_comment_temp.setLayoutParams(params);
        }
    }

    /**
     * 局部修改作者信息的展示内容（区别于“原来的楼层作者”）
     * @param authBean
     */
    @Override
    protected void displayAuthor(AuthorBean authBean) {
        if (iv_top_comment_binder_avatar != null) {
            iv_top_comment_binder_avatar.setVisibility(View.INVISIBLE);
        }
        if (tv_top_comment_binder_title != null) {
            tv_top_comment_binder_title.setTextColor(getResources().getColor(R.color.top_comment_editor_title));
            tv_top_comment_binder_title.setText(getResources().getString(R.string.string_level_comment_editor));
        }
    }

}
