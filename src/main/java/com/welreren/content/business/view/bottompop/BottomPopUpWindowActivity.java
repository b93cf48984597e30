/*
 * A pass-through activity that shows a bottom action sheet built from the PopActionBean list in
 * its intent and ends with the chosen action as its result. getData reads the list. When the
 * window gains focus, the sheet is created and shown, or the activity finishes at once if the list
 * is missing or empty. Picking an item finishes with that item's bean; dismissing the sheet,
 * including the dismissal forced in onStop, finishes with null.
 */
package com.welreren.content.business.view.bottompop;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.welreren.content.business.view.TransferJumpActivity;
import com.welreren.content.business.view.bottompop.bean.PopActionBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BottomPopUpWindowActivity extends TransferJumpActivity {

  private List<PopActionBean> actionBeans;
  private BottomPopUpWindow.Builder mPopWindowBuilder;
  private BottomPopUpWindow bottomPopUpWindow;

  @Override
  protected void getData() {
    Intent intent = getIntent();
    if (intent != null && intent.getExtras() != null) {
      final Serializable serializable = intent.getExtras().getSerializable("popActionList");
      if (serializable != null) {
        actionBeans = (List<PopActionBean>) serializable;
      }
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    if (hasFocus) {
      Handler handler = new Handler();
      // Posting defers the work to a later message on the main thread instead of running it inside
      // the focus callback.
      handler.post(new Runnable() {
        @Override
        public void run() {
          if (actionBeans != null && actionBeans.size() > 0) {
            showOperateDialog();
          } else {
            finishForResult(null);
          }
        }
      });
    }
  }

  /**
   * 初始化dialog
   */
  private void showOperateDialog() {
    // The popup is built once and reused on later focus gains; only showAtBottom is repeated.
    if (bottomPopUpWindow == null) {
      if (mPopWindowBuilder == null) {
        mPopWindowBuilder = new BottomPopUpWindow.Builder(this);
      }

      bottomPopUpWindow = mPopWindowBuilder.setList(generateBottomUpBean()).createPopWindow();
      bottomPopUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          finishForResult(null);
        }
      });
    }
    bottomPopUpWindow.showAtBottom(this);
  }

  private List<BottomPopUpBean> generateBottomUpBean() {
    List<BottomPopUpBean> list = new ArrayList<>(actionBeans.size());
    for (PopActionBean actionBean : actionBeans) {
      list.add(new BottomPopUpBean(actionBean.getItemText(), new BottomPopUpBean.ItemClickListener() {
        @Override
        public void onItemClick(View view) {
          // Each item's callback finishes with its own bean as the result.
          finishForResult(actionBean);
        }
      }));
    }
    return list;
  }

  private void hideOperateDialog() {
    if (bottomPopUpWindow == null) {
      return;
    }

    if (bottomPopUpWindow.isShowing()) {
      bottomPopUpWindow.dismiss();
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Leaving the screen dismisses the sheet; after its exit animation, the dismiss listener
    // finishes the activity with a null result.
    hideOperateDialog();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mPopWindowBuilder = null;
    bottomPopUpWindow = null;
  }

  @Override
  public void finish() {
    super.finish();
    // Zero transition resources turn off the activity's exit animation.
    overridePendingTransition(0, 0);
  }
}
