/*
 * Checks which value each dialog path hands to its callback when a given button or item is
 * pressed. Each dialog is shown in a Robolectric activity, the view with the matching text is
 * clicked, and the collected answers are compared. Both callbacks, resolve for Object answers and
 * choice for Integer answers, append to the one answers list, so each test reads every answer in
 * the order it arrived. After each click the main looper is drained, so work the click posts to
 * the main thread runs before the assertion.
 */
package com.syvero.phoenix.provider.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.forum.content.router.ViewModuleRouter;
import com.welreren.content.business.dependencies.widgets.dialog.DialogProvider;
import com.welreren.toon.view.bean.DialogBean;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogProvidersTest {

    /**
     * Filled in call order by both resolve and choice. JUnit builds a new test object for each
     * test method, so answers never carry over from one test to the next.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * Collects answers from router paths whose promise yields Object, such as the string "-1" from
     * the start dialog.
     */
    private final Resolve<Object> resolve = new Resolve<Object>() {
        @Override
        public void call(Object o) {
            answers.add(o);
        }
    };

    /**
     * Built and resumed in setUp so that each dialog has a live activity window to attach to.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void theContentCommonDialogAnswersZeroForItsRightButton() {
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle("删除这条内容?");
        bean.setLeftButText("取消");
        bean.setRightButText("删除");
        // choice is declared further down, but as an instance field it is set when the test object
        // is built, so it is ready here.
        new DialogProvider().showNewDialog(activity, bean, choice);
        // Presses the right button by its text. This dialog answers 0 for its right button.
        click(ShadowDialog.getLatestDialog(), "删除");
        assertEquals(Arrays.<Object>asList(0), answers);
    }

    @Test
    public void theOperateDialogAnswersTheItemChosenOrMinusOne() {
        TOperateDialogBean bean = new TOperateDialogBean();
        bean.setListStr(Arrays.asList(new TDialogBean("拍照", 0xFF222222), new TDialogBean("从相册选择", 0xFF222222)));
        bean.setBottomStr("取消");
        new DialogProvider().showNewOperateDialog(activity, bean, choice);
        // Picks the second item, index 1, and the provider answers with that index. Idling the
        // looper lets the answer arrive before the next dialog is shown.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowLooper.idleMainLooper();

        // A second dialog from the same bean. Its negative button answers -1, so the list reads
        // [1, -1].
        new DialogProvider().showNewOperateDialog(activity, bean, choice);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.<Object>asList(1, -1), answers);
    }

    @Test
    public void theStartDialogAnswersTextMinusOneForItsLeftButton() {
        // The fully qualified name picks the com.syvero bean type rather than the imported
        // com.welreren one with the same simple name.
        com.syvero.toon.view.bean.TCommonDialogBean commonBean = new com.syvero.toon.view.bean.TCommonDialogBean();
        commonBean.setLeftButText("取消");
        commonBean.setRightButText("去设置");
        commonBean.setNotCancel(true);
        Map<String, Object> map = new HashMap<>();
        map.put("context", activity);
        map.put("commonBean", commonBean);
        // The path is given as one URI string here, while the next test passes scheme, host and
        // path separately.
        AndroidRouter.open("toon://tViewProvider/commonDialogs", map).call(resolve);
        click(ShadowDialog.getLatestDialog(), "取消");
        // The left button answers the String "-1", not an Integer, so the expected list holds a
        // String.
        assertEquals(Arrays.<Object>asList("-1"), answers);
    }

    @Test
    public void theSettingsDialogAnswersOneForItsRightButton() {
        DialogBean dialogBean = new DialogBean();
        dialogBean.setBtnLeftContent("取消");
        dialogBean.setBtnRightContent("退出登录");
        dialogBean.setMessage("确定退出登录?");
        HashMap<String, Object> map = new HashMap<>();
        map.put("context", activity);
        map.put("dialogBean", dialogBean);
        AndroidRouter.open("toon", "toonViewProvider", "/dialogUtils", map).call(resolve);
        click(ShadowDialog.getLatestDialog(), "退出登录");
        // This dialog answers 1 for its right button, unlike the content dialog above, whose right
        // button answers 0.
        assertEquals(Arrays.<Object>asList(1), answers);
    }

    @Test
    public void thePromptDialogAnswersZeroWhenClosedWithoutAButton() {
        // The fourth argument is null and only the fifth gives a button text. Cancelling the
        // dialog without pressing any button still answers 0.
        new ViewModuleRouter().showDialog(activity, "提示", "管理员人数已达上限", null, "确定", choice);
        ShadowDialog.getLatestDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.<Object>asList(0), answers);
    }

    /**
     * Integer callback for dialogs that answer with a number. It is set together with the other
     * fields when the test object is built.
     */
    private final Resolve<Integer> choice = new Resolve<Integer>() {
        @Override
        public void call(Integer integer) {
            answers.add(integer);
        }
    };

    /**
     * Clicks the first view in the dialog's tree whose text equals the given text, then drains the
     * main looper. If no such view exists, findText returns null and the click throws
     * NullPointerException, which fails the test.
     */
    private static void click(Dialog dialog, String text) {
        findText(dialog.getWindow().getDecorView(), text).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search. A TextView whose text matches exactly is returned at once; otherwise
     * each child of a ViewGroup is searched in order and the first match is returned, or null when
     * nothing matches. contentEquals compares characters against the CharSequence, so styled text
     * with the same characters also matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
