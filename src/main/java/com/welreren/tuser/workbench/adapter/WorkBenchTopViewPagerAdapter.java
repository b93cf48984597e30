/*
 * Pager adapter that builds one card page per entry in datas. Every page inflates the same layout
 * holding an organization section and a natural-person section, and isNaturalPerson decides which
 * one is shown and filled. setData swaps in a new list and notifies the pager; because
 * getItemPosition answers POSITION_NONE, each page is then destroyed and rebuilt through
 * instantiateItem and destroyItem. Taps on the QR-code and settings icons open router routes,
 * passing the adapter's context under "activity" and the card's tmail value, or an empty string
 * when it is null.
 */
package com.welreren.tuser.workbench.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.welreren.tuser.R;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.workbench.bean.OrginazationTaipTcard;
import com.welreren.tuser.workbench.router.ImageModuleRouter;
import com.welreren.tuser.workbench.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkBenchTopViewPagerAdapter extends PagerAdapter {
    Context context;
    /**
     * Cards shown, one per page; null until setData runs, and getCount reports zero while it is
     * null.
     */
    List<OrginazationTaipTcard> datas;

    public WorkBenchTopViewPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its root view, as returned from instantiateItem, so an
        // identity check matches a page to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View mView = null;
        // A page is built only for a non-null card at this position.
        if (datas != null && datas.get(position) != null) {
            mView = View.inflate(context, R.layout.fragment_workbench_viewpager_item_one, null);
            RelativeLayout organizationView = (RelativeLayout) mView.findViewById(R.id.organization_view);
            RelativeLayout naturalPersonView = (RelativeLayout) mView.findViewById(R.id.natural_person_view);

            /**
             * 组织的布局
             */
            ImageView head_icon = (ImageView) mView.findViewById(R.id.organization_head_icon);
            ImageView organization_code = (ImageView) mView.findViewById(R.id.organization_qr_code);
            TextView organization_name = (TextView) mView.findViewById(R.id.organization_name);
            TextView organization_group = (TextView) mView.findViewById(R.id.organization_group);
            TextView organization_phone = (TextView) mView.findViewById(R.id.organization_phone);
            TextView organization_email = (TextView) mView.findViewById(R.id.organization_email);
            TextView organization_id = (TextView) mView.findViewById(R.id.organization_id);

            /**
             * 自然人布局
             */
            TextView tmail_name = (TextView) mView.findViewById(R.id.natural_person_name);
            CircleImageView tmail_head_icon = (CircleImageView) mView.findViewById(R.id.natural_person_head_icon);
            ImageView tmail_head_setting = (ImageView) mView.findViewById(R.id.natural_person_head_setting);
            ImageView tmail_head_qr_code = (ImageView) mView.findViewById(R.id.natural_person_head_qr_code);
            TextView tmail_phone = (TextView) mView.findViewById(R.id.natural_person_phone);
            TextView tmail_id_card = (TextView) mView.findViewById(R.id.natural_person_id_card);
            TextView tmail_email = (TextView) mView.findViewById(R.id.natural_person_email);
            // Organization cards show the organization section and hide the other; natural-person
            // cards do the reverse.
            if (!datas.get(position).isNaturalPerson()) {
                organizationView.setVisibility(View.VISIBLE);
                naturalPersonView.setVisibility(View.GONE);
                final OrginazationTaipTcard orginazationTaipTcard = datas.get(position);
                // Names longer than ten characters are cut to their first ten: a 14-character name
                // shows characters 0 to 9, while a 10-character name is shown in full.
                int textLengthLimit = 10;
                if (!TextUtils.isEmpty(orginazationTaipTcard.getMemberName())) {
                    String str = orginazationTaipTcard.getMemberName();
                    if (orginazationTaipTcard.getMemberName().length() > textLengthLimit) {
                        organization_name.setText(str.substring(0, textLengthLimit));//超过10截取字符串返回给限制规定返回给展示名称
                    } else {
                        organization_name.setText(str);
                    }
                } else {
                    organization_name.setText("");
                }
                // Phone, email and tmail each fall back to an empty string only when null; an
                // empty non-null value is shown as is.
                if (orginazationTaipTcard.getMobile() != null) {
                    organization_phone.setText(orginazationTaipTcard.getMobile());
                } else {
                    organization_phone.setText("");
                }

                if (orginazationTaipTcard.getEmail() != null) {
                    organization_email.setText(orginazationTaipTcard.getEmail());
                } else {
                    organization_email.setText("");
                }

                if (orginazationTaipTcard.getTmail() != null) {
                    organization_id.setText(orginazationTaipTcard.getTmail());
                } else {
                    organization_id.setText("");
                }

                TextView organization_position = (TextView) mView.findViewById(R.id.organization_position);
                //岗位名称
                if (orginazationTaipTcard.getDeptInfos() != null && orginazationTaipTcard.getDeptInfos().size() > 0) {
                    if (orginazationTaipTcard.getDeptInfos().get(0).getPositionName() != null &&
                            !orginazationTaipTcard.getDeptInfos().get(0).getPositionName().equals("")) {
                        organization_position.setText("" + orginazationTaipTcard.getDeptInfos().get(0).getPositionName());
                    } else {
                        organization_position.setText("");
                    }
                }

                //组织名称 + "\n" + 部门名称
                if (orginazationTaipTcard.getDeptInfos() != null) {
                    // With organization name A and first department name B: both present gives
                    // "A\nB", only A gives "A\n", only B gives "\nB", and neither leaves the text
                    // unchanged. Nothing is written when getDeptInfos is null, even if A exists.
                    if (orginazationTaipTcard.getOrgName() != null && !orginazationTaipTcard.getOrgName().equals("") && orginazationTaipTcard.getDeptInfos().size() > 0 &&
                            orginazationTaipTcard.getDeptInfos().get(0).getDeptName() != null && !orginazationTaipTcard.getDeptInfos().get(0).getDeptName().equals("")) {
                        organization_group.setText(orginazationTaipTcard.getOrgName() + "\n" + orginazationTaipTcard.getDeptInfos().get(0).getDeptName());
                    } else if (orginazationTaipTcard.getOrgName() != null && !orginazationTaipTcard.getOrgName().equals("")) {
                        organization_group.setText(orginazationTaipTcard.getOrgName() + "\n");
                    } else if (orginazationTaipTcard.getDeptInfos().size() > 0 && orginazationTaipTcard.getDeptInfos().get(0).getDeptName() != null && !orginazationTaipTcard.getDeptInfos().get(0).getDeptName().equals("")) {
                        organization_group.setText("\n" + orginazationTaipTcard.getDeptInfos().get(0).getDeptName());
                    }
                }

                //设置头像
                if (orginazationTaipTcard.getPhoto() != null && !orginazationTaipTcard.getPhoto().equals("")) {
                    // A non-empty photo URL is loaded with nan as the placeholder; otherwise a
                    // local drawable is chosen from the sex value.
                    new ImageModuleRouter().displayImageWithEmpty(head_icon, orginazationTaipTcard.getPhoto(), R.drawable.nan);//头像
                } else {
                    if (orginazationTaipTcard.getSex() != null && !orginazationTaipTcard.getSex().equals("")) {
                        // "女" picks nv; "男", any other value, or an empty or null one picks nan.
                        if (orginazationTaipTcard.getSex().equals("男")) {
                            head_icon.setImageResource(R.drawable.nan);
                        } else if (orginazationTaipTcard.getSex().equals("女")) {
                            head_icon.setImageResource(R.drawable.nv);
                        } else {
                            head_icon.setImageResource(R.drawable.nan);//默认
                        }
                    } else {
                        head_icon.setImageResource(R.drawable.nan);//默认
                    }
                }

                //组织二维码点击
                organization_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The card was captured as a final local, so this listener opens the QR
                        // code of the card the page was built with.
                        HashMap<String, Object> routerMap = new HashMap<>();
                        routerMap.put("activity", context);
                        // A null tmail is passed as an empty string, so the route always receives
                        // a String.
                        routerMap.put("tmail", orginazationTaipTcard.getTmail() != null ? orginazationTaipTcard.getTmail() : "");
                        AndroidRouter.open("tmail://message/openTmailQRcode", routerMap).call();
                    }
                });
            } else {
                // Natural-person branch: the same ten-character name limit and the same
                // photo-or-sex avatar rule apply. The phone comes from the stored user mobile
                // rather than from the card, and concatenating it with "" writes "null" when it is
                // null.
                organizationView.setVisibility(View.GONE);
                naturalPersonView.setVisibility(View.VISIBLE);
                final OrginazationTaipTcard orginazationTaipTcard = datas.get(position);
                int textLengthLimit = 10;

                if (!TextUtils.isEmpty(orginazationTaipTcard.getMemberName())) {
                    String str = orginazationTaipTcard.getMemberName();
                    if (orginazationTaipTcard.getMemberName().length() > textLengthLimit) {
                        tmail_name.setText(str.substring(0, textLengthLimit));//超过10截取字符串返回给限制规定返回给展示名称
                    } else {
                        tmail_name.setText(str);
                    }
                } else {
                    tmail_name.setText("");
                }

                //设置头像
                if (orginazationTaipTcard.getPhoto() != null && !orginazationTaipTcard.getPhoto().equals("")) {
                    // Same avatar rule as the organization branch: the photo URL with the nan
                    // placeholder, else nv for "女" and nan for anything else.
                    new ImageModuleRouter().displayImageWithEmpty(tmail_head_icon, orginazationTaipTcard.getPhoto(), R.drawable.nan);//头像
                } else {
                    if (orginazationTaipTcard.getSex() != null && !orginazationTaipTcard.getSex().equals("")) {
                        if (orginazationTaipTcard.getSex().equals("男")) {
                            tmail_head_icon.setImageResource(R.drawable.nan);
                        } else if (orginazationTaipTcard.getSex().equals("女")) {
                            tmail_head_icon.setImageResource(R.drawable.nv);
                        } else {
                            tmail_head_icon.setImageResource(R.drawable.nan);//默认
                        }
                    } else {
                        tmail_head_icon.setImageResource(R.drawable.nan);//默认
                    }
                }

                //Tmail身份证
                if (orginazationTaipTcard.getTmail() != null && !orginazationTaipTcard.getTmail().equals("")) {
                    String str = orginazationTaipTcard.getTmail();
                    // Shows the tmail up to its first "@", so "x@y" shows "x"; a non-empty tmail
                    // must contain "@", since substring throws when indexOf returns -1.
                    tmail_id_card.setText(str.substring(0, str.indexOf("@")));
                } else {
                    tmail_id_card.setText("");
                }

                //Tmail邮箱
                if (orginazationTaipTcard.getEmail() != null && !"".equals(orginazationTaipTcard.getEmail())) {
                    // Email is written only when non-empty, so an empty or null email leaves the
                    // view as laid out.
                    if (orginazationTaipTcard.getEmail() != null) {
                        tmail_email.setText(orginazationTaipTcard.getEmail());
                    } else {
                        tmail_email.setText("");
                    }
                }

                //Tmail电话
                tmail_phone.setText(UserSharedPreferenceUtils.getInstance().getMobile() + "");

                //设置按钮点击事件
                tmail_head_setting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the card-settings edit route; unlike the QR routes, it receives
                        // the tmail under the key "temail".
                        HashMap<String, Object> routerMap = new HashMap<>();
                        routerMap.put("activity", context);
                        routerMap.put("temail", orginazationTaipTcard.getTmail() != null ? orginazationTaipTcard.getTmail() : "");
                        AndroidRouter.open("toon://cardsetting/tmailEdit", routerMap).call();
                    }
                });

                //打开二维码
                tmail_head_qr_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same QR-code route and arguments as the organization page's QR icon.
                        HashMap<String, Object> routerMap = new HashMap<>();
                        routerMap.put("activity", context);
                        routerMap.put("tmail", orginazationTaipTcard.getTmail() != null ? orginazationTaipTcard.getTmail() : "");
                        AndroidRouter.open("tmail://message/openTmailQRcode", routerMap).call();
                    }
                });

            }
        }
        // The page view is added to the pager container here and removed again in destroyItem.
        container.addView(mView);
        return mView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the page root returned by instantiateItem, since that view is also the page key.
        container.removeView((View) object);
    }

    public void setData(ArrayList<OrginazationTaipTcard> data) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        // The caller's list reference is kept, not copied, so later edits to it appear only after
        // another notifyDataSetChanged.
        this.datas = data;
        notifyDataSetChanged();
    }

    //返回POSITION_NONE，notifyDataSetChanged时重建所有页面
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
