package com.syvero.phoenix.provider.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.forum.bean.CardListPanelBackBean;
import com.syvero.forum.bean.CardListPanelParamBean;
import com.syvero.phoenix.R;
import com.syvero.phoenix.provider.feed.FeedStore;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.tdialog.TDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The prompt dialog of the forum and search pages; it answers 1 for its right button and 0 for its
 * left one or a close. And the drop-down list of the user's cards.
 */
@RouterModule(scheme = "toon", host = "viewProvider")
public class ViewProvider implements IRouter {

    /** The card the drop-down list answers when it is closed without a choice, and its "all" entry. */
    private static final String CARD_PANEL_CLOSED = "-100";

    private static final String CARD_PANEL_ALL = "-1";

    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context, String title, String message, String btnLeftContent, String btnRightContent,
                            int btnLeftTextColor, int btnRightTextColor, boolean isNotCancel, VPromise promise) {
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(title);
        bean.setContent(message);
        bean.setLeftButText(btnLeftContent);
        bean.setLeftButColor(btnLeftTextColor);
        bean.setRightButText(btnRightContent);
        bean.setRightButColor(btnRightTextColor);
        bean.setNotCancel(isNotCancel);
        new TDialogUtils().createCommonDialogDir(context, bean, new DialogAnswer(promise, 1, 0));
    }

    /**
     * The user's cards in a list dropped down under the view tapped ("all" first unless the caller
     * leaves it out), the current one checked and scrolled to where the caller last left it; answers
     * the card chosen, or the card "-100" when it is closed without a choice, with where it was scrolled.
     */
    @RouterPath("/openCardDropListPanel")
    public void openCardDropListPanel(Activity activity, View view, CardListPanelParamBean cardListPanelParamBean,
                                      final VPromise promise) {
        final List<TNPFeed> cards = new ArrayList<>();
        if (!cardListPanelParamBean.isNoAll()) {
            cards.add(card(CARD_PANEL_ALL, activity.getString(R.string.card_drop_list_all)));
        }
        cards.addAll(FeedStore.myCards());
        List<String> titles = new ArrayList<>();
        for (TNPFeed card : cards) {
            titles.add(card.getTitle());
        }
        final ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, titles));
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).getFeedId().equals(cardListPanelParamBean.getFeedId())) {
                list.setItemChecked(i, true);
            }
        }
        list.setSelectionFromTop(cardListPanelParamBean.getLastPosition(), cardListPanelParamBean.getLastOffSet());
        final PopupWindow panel = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        panel.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        final TNPFeed[] chosen = new TNPFeed[1];
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                chosen[0] = cards.get(position);
                panel.dismiss();
            }
        });
        panel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                View first = list.getChildAt(0);
                promise.resolve(new CardListPanelBackBean(chosen[0] != null ? chosen[0] : card(CARD_PANEL_CLOSED, null),
                        list.getFirstVisiblePosition(), first == null ? 0 : first.getTop()));
            }
        });
        panel.showAsDropDown(view);
    }

    private static TNPFeed card(String feedId, String title) {
        TNPFeed card = new TNPFeed();
        card.setFeedId(feedId);
        card.setTitle(title);
        return card;
    }
}
