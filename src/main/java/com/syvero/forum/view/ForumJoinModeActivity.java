/*
 * Lets the user pick one of three join modes for a forum and confirm it through a presenter that
 * holds the chosen code. The starting code comes from the "enrollType" intent extra and is given
 * to the presenter. It is then read back and drawn in initDataForActivity. Tapping a row, or the
 * initial display, goes through showJoinMode, which redraws the check marks and stores the code in
 * the presenter. The header OK button hands off to presenter.onNextPressed, while back simply
 * finishes.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.contract.ForumJoinModeContract;
import com.syvero.forum.presenter.ForumJoinModelPresenter;
import com.syvero.tutils.ui.ToastUtil;
import com.welreren.content.business.view.ContentTitleActivity;
import com.welreren.content.business.view.base.Header;

public class ForumJoinModeActivity extends ContentTitleActivity implements ForumJoinModeContract.View {

    private RelativeLayout rlOpen;
    private RelativeLayout rlApply;
    private RelativeLayout rlPrivacy;

    private ImageView ivOpenMark;
    private ImageView ivApplyMark;
    private ImageView ivPrivacyMark;

    private ForumJoinModeContract.Presenter mPresenter;

    /**
     * Only used to seed the presenter; it is null when there are no extras.
     */
    private String enrollType;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras the presenter starts from no code, which it takes as "0".
        if (getIntent() != null && getIntent().getExtras() != null) {
            enrollType = getIntent().getStringExtra("enrollType");
        }
        mPresenter = new ForumJoinModelPresenter(this,enrollType);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The initial mark is drawn from the presenter's value, not from the enrollType field.
        showJoinMode(mPresenter.getJoinMode());

    }

    @Override
    public Header onCreateHeader(RelativeLayout layout) {

        Header.Builder builder = new Header.Builder(this, layout);
        builder.setTitle(R.string.forum_select_enroll_type).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes directly without consulting the presenter.
                finish();
            }
        });

        builder.setRightButton(R.string.ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming is left to the presenter, which can report problems through
                // showToast.
                mPresenter.onNextPressed();
            }
        });
        builder.setTitle( getString(R.string.forum_mode));

        return builder.build();

    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_forum_join_model, null);
        rlOpen = (RelativeLayout) view.findViewById(R.id.rl_join_mode_open);
        rlApply = (RelativeLayout) view.findViewById(R.id.rl_join_mode_apply);
        rlPrivacy = (RelativeLayout) view.findViewById(R.id.rl_join_mode_privacy);

        ivOpenMark = (ImageView) view.findViewById(R.id.iv_open_mark);
        ivApplyMark = (ImageView) view.findViewById(R.id.iv_apply_mark);
        ivPrivacyMark = (ImageView) view.findViewById(R.id.iv_privacy_mark);
        // Must follow the findViewById calls, because setCustomStyle sets drawables on the three
        // mark fields. All three marks get the same drawable, so only visibility tells which one
        // is selected.
        setCustomStyle(view);

        return view;
    }

    private void setCustomStyle(View view) {
        Resources resources = getResources();
        if (resources == null) {
            return;
        }

        TextView selectModeText = (TextView) view.findViewById(R.id.tv_select_mode);
        selectModeText.setTextColor(resources.getColor(R.color.c9));
        selectModeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        TextView openTitle = (TextView) view.findViewById(R.id.tv_join_mode_open);
        openTitle.setTextColor(resources.getColor(R.color.c12));
        openTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        TextView openDesc = (TextView) view.findViewById(R.id.tv_join_mode_open_desc);
        openDesc.setTextColor(resources.getColor(R.color.c9));
        openDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        TextView applyTitle = (TextView) view.findViewById(R.id.tv_join_mode_apply);
        applyTitle.setTextColor(resources.getColor(R.color.c12));
        applyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        TextView applyDesc = (TextView) view.findViewById(R.id.tv_join_mode_apply_desc);
        applyDesc.setTextColor(resources.getColor(R.color.c9));
        applyDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        TextView privacyTitle = (TextView) view.findViewById(R.id.tv_join_mode_privacy);
        privacyTitle.setTextColor(resources.getColor(R.color.c12));
        privacyTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        TextView privacyDesc = (TextView) view.findViewById(R.id.tv_join_mode_privacy_desc);
        privacyDesc.setTextColor(resources.getColor(R.color.c9));
        privacyDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        ivOpenMark.setImageDrawable(resources.getDrawable(R.drawable.common_selected_blue));
        ivApplyMark.setImageDrawable(resources.getDrawable(R.drawable.common_selected_blue));
        ivPrivacyMark.setImageDrawable(resources.getDrawable(R.drawable.common_selected_blue));
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        // Row codes: open is "0", apply is "1", privacy is "2".
        rlOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("0");
            }
        });

        rlApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("1");
            }
        });

        rlPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinMode("2");
            }
        });
    }

    @Override
    public void showJoinMode(String enrollType) {
        clearJoinModeStyle();
        setJoinModeStyle(enrollType);
        mPresenter.setJoinMode(enrollType);
    }

    private void clearJoinModeStyle() {
        ivOpenMark.setVisibility(View.GONE);
        ivApplyMark.setVisibility(View.GONE);
        ivPrivacyMark.setVisibility(View.GONE);
    }

    private void setJoinModeStyle(String enrollType) {

        if ("0".equals(enrollType)) {
            ivOpenMark.setVisibility(View.VISIBLE);
        } else if ("1".equals(enrollType)) {
            ivApplyMark.setVisibility(View.VISIBLE);
        } else if ("2".equals(enrollType)) {
            ivPrivacyMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showToast(String content) {
        ToastUtil.showImageViewPromptLong(content);
    }

    @Override
    public void setPresenter(ForumJoinModeContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called without a null check, so this relies on initDataFromFront having created the
        // presenter.
        mPresenter.onDestroyPresenter();

        enrollType = null;
        mPresenter = null;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
