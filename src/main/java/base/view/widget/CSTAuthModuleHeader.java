package base.view.widget;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonauth.R;

/**
 * 实名认证页面的标题栏：返回键与居中标题，由Builder在给出的容器里创建
 */
public class CSTAuthModuleHeader {

    private final RelativeLayout mContainer;

    private CSTAuthModuleHeader(RelativeLayout container) {
        mContainer = container;
    }

    public View getView() {
        return mContainer;
    }

    public static class Builder {

        private final Activity mActivity;
        private final RelativeLayout mContainer;
        private String mTitle;
        private View.OnClickListener mBackListener;

        public Builder(Activity activity, RelativeLayout container) {
            mActivity = activity;
            mContainer = container;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int titleRes) {
            return setTitle(mActivity.getString(titleRes));
        }

        public Builder setBackButton(View.OnClickListener listener) {
            mBackListener = listener;
            return this;
        }

        public CSTAuthModuleHeader build() {
            CSTAuthModuleHeader header = new CSTAuthModuleHeader(mContainer);
            if (mContainer == null) {
                return header;
            }
            mContainer.removeAllViews();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    mActivity.getResources().getDisplayMetrics());
            if (mBackListener != null) {
                TextView back = new TextView(mActivity);
                back.setId(R.id.cst_auth_header_back);
                back.setText(R.string.auth_back);
                back.setTextColor(Color.parseColor("#333333"));
                back.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                back.setGravity(Gravity.CENTER_VERTICAL);
                back.setPadding(padding, 0, padding, 0);
                back.setOnClickListener(mBackListener);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mContainer.addView(back, params);
            }
            if (!TextUtils.isEmpty(mTitle)) {
                TextView title = new TextView(mActivity);
                title.setId(R.id.cst_auth_header_title);
                title.setText(mTitle);
                title.setTextColor(Color.parseColor("#333333"));
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                title.setSingleLine(true);
                title.setEllipsize(TextUtils.TruncateAt.END);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                mContainer.addView(title, params);
            }
            return header;
        }
    }
}
