/*
 * Drives a hold-to-talk voice input popup: the constructor sets up a speech recognizer for
 * Mandarin without punctuation, builds 19 themed microphone level frames and checks permissions,
 * then startSpeech inflates a bottom popup whose button reacts to touch. Pressing starts
 * listening, sliding far enough upward cancels, and lifting stops; the recognizer listener joins
 * partial results, keyed by their sn field, into one string. A final non-empty result goes to the
 * caller's SpeechCallBackListener and closes the popup, whose dismiss listener stops recognition
 * and reports windowDismiss. The view fields are assigned only in startSpeech, so the touch and
 * recognizer handlers rely on it having run, and the context must be an Activity.
 */
package com.syvero.st.ui.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.syvero.st.utils.JsonParser;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.voicetotext.R;
import com.syvero.voicetotext.VoiceToTextManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchVoiceUtil implements ActivityCompat.OnRequestPermissionsResultCallback {
  private Context mContext;
  private RelativeLayout startSpeechRl;
  private TextView stateTv;
  private ImageView moveUpCancelIv, voiceIv, speechIv;
  private TextView startSpeechTv;
  private PopupWindow pw;
  private Drawable[] micImgs;
  /**
   * Partial texts of the current session keyed by each result's sn; the linked map keeps arrival
   * order so joining follows speech order, and a repeated sn overwrites its text in its first
   * position.
   */
  private HashMap<String, String> mIatResults = new LinkedHashMap<>();
  /**
   * startTime is set on ACTION_DOWN and endTime on ACTION_CANCEL/OUTSIDE to measure how long the
   * press lasted.
   */
  private long startTime = 0, endTime = 0;
  private SpeechRecognizer mIat;// 语音识别对象
  /**
   * Joined text of the current session, reset to null by start() and rebuilt on every non-empty
   * partial result.
   */
  private String appendResult;
  private SpeechCallBackListener callBack;

  public SearchVoiceUtil(Context activity) {
    mContext = activity;
    initXunfei();
    initDrawable();
    getRxPermissions();
  }

  private void getRxPermissions() {
    verifyStoragePermissions();
  }

  /**
   * Requested all together with request code 1 when the storage permission is missing.
   */
  private String[] permissions = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
          Manifest.permission.CHANGE_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
          Manifest.permission.WRITE_SETTINGS};

  /**
   * Only WRITE_EXTERNAL_STORAGE is checked: if it is not granted the whole permissions array is
   * requested, otherwise the denied dialog is opened; the Activity cast and any exception raised
   * on the way are caught and printed.
   */
  public void verifyStoragePermissions() {
    try {
      if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions((Activity) mContext, permissions, 1);
      } else {
        openAuthDeniedDialog();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Puts the press button in its idle look: main-color rounded background, themed icon and text
   * colors, 44 dp height, enabled again, and the first microphone frame.
   */
  private void changeUi() {
    speechIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.btn_search_voice_p));
    startSpeechRl.setBackground(getDrawable(mContext, "button_MainColor", R.color.speech_voice_normal, 100));
    speechIv.setImageDrawable(ThemeConfigUtil.getDrawableWithColor("btn_search_voice_p", "button_TextColor"));
    startSpeechTv.setTextColor(ThemeConfigUtil.getColor("button_TextColor"));
    startSpeechRl.getLayoutParams().height = ScreenUtil.dp2px(44f);
    startSpeechRl.setEnabled(true);
    voiceIv.setImageDrawable(micImgs[0]);
  }

  private void initDrawable() {
    // Nineteen frames; onVolumeChanged maps the reported volume onto an index into this array.
    micImgs = new Drawable[19];
    micImgs[0] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00000", "button_MainColor");
    micImgs[1] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00001", "button_MainColor");
    micImgs[2] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00002", "button_MainColor");
    micImgs[3] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00003", "button_MainColor");
    micImgs[4] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00004", "button_MainColor");
    micImgs[5] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00005", "button_MainColor");
    micImgs[6] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00006", "button_MainColor");
    micImgs[7] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00007", "button_MainColor");
    micImgs[8] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00008", "button_MainColor");
    micImgs[9] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00009", "button_MainColor");
    micImgs[10] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00010", "button_MainColor");
    micImgs[11] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00011", "button_MainColor");
    micImgs[12] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00012", "button_MainColor");
    micImgs[13] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00013", "button_MainColor");
    micImgs[14] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00014", "button_MainColor");
    micImgs[15] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00015", "button_MainColor");
    micImgs[16] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00016", "button_MainColor");
    micImgs[17] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00017", "button_MainColor");
    micImgs[18] = ThemeConfigUtil.getDrawableWithColor("icon_search_a2_00018", "button_MainColor");
  }

  private void initXunfei() {
    // The utility must be created with the app id from resources before createRecognizer can
    // return a working recognizer.
    SpeechUtility.createUtility(mContext, "appid=" + mContext.getResources().getString(R.string.voice_xunfei_id));
    mIat = SpeechRecognizer.createRecognizer(mContext, new InitListener() {
      @Override
      public void onInit(int code) {
        // A non-zero init code is only logged; mIat is still configured and used afterwards.
        if (code != 0) {
          Log.i(VoiceToTextManager.class.getSimpleName(), "初始化失败，错误码：" + code);
        }
      }
    });
    // These parameters stay on the recognizer and apply to every later startListening call.
    mIat.setParameter("domain", "iat");
    // 设置语言
    mIat.setParameter("language", "zh_cn");
    // 设置语言区域
    mIat.setParameter("accent", "mandarin");
    // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
    mIat.setParameter("asr_ptt", "0");
  }

  @RequiresApi(api = Build.VERSION_CODES.FROYO)
  public void startSpeech(SpeechCallBackListener callBack) {
    // Kept in a field because the recognizer listener and the dismiss listener report through it
    // later.
    this.callBack = callBack;
    View view = View.inflate(mContext, R.layout.pop_search_speech, null);
    ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
    stateTv = (TextView) view.findViewById(R.id.tv_state);
    voiceIv = (ImageView) view.findViewById(R.id.iv_voice);
    moveUpCancelIv = (ImageView) view.findViewById(R.id.iv_move_up_cancel);

    startSpeechRl = (RelativeLayout) view.findViewById(R.id.rl_start_speech);
    speechIv = (ImageView) view.findViewById(R.id.iv_speech);
    startSpeechTv = (TextView) view.findViewById(R.id.tv_start_speech);

    changeUi();
    startSpeechRl.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // These locals are recreated at 0 for every event, so in ACTION_MOVE distance equals the
        // touch y relative to the button.
        float downY = 0, moveY = 0, distance = 0;
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            //当手指按下的时候
            if (NetworkUtils.isNetworkAvailable(mContext)) {
              startTime = System.currentTimeMillis();
              startSpeechTv.setText(mContext.getString(R.string.ui_speech_up_cancel));
              stateTv.setText(mContext.getString(R.string.ui_speech_recognizing));
              setSpeechRl(true);
              start();
              Log.d("", "ACTION_DOWN:" + event.getY());
            } else {
              stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
              pressAndTalk();
            }
            break;
          case MotionEvent.ACTION_UP:
            pressAndTalk();
            // The cancel icon is visible only after an upward slide, so lifting in that state
            // closes the whole popup instead of waiting for a result.
            if (moveUpCancelIv.getVisibility() == View.VISIBLE) {
              if (pw != null) {
                pw.dismiss();
              }
            }
            break;
          case MotionEvent.ACTION_MOVE:
            //当手指移动的时候
            if (NetworkUtils.isNetworkAvailable(mContext)) {
              moveY = event.getY();
              Log.d("", "移动距离：moveY" + moveY);
              distance = moveY - downY;
              // Example: a move at y = -150 (150 px above the button's top) gives -150 < -100, so
              // recognition is cancelled and the cancel icon shown; sliding back to y = 40 gives
              // 40 > 30 and start() begins a new session.
              if (distance < -100) {
                stateTv.setText(mContext.getString(R.string.ui_speech_loose_finger_to_cancel));
                moveUpCancelIv.setVisibility(View.VISIBLE);
                voiceIv.setVisibility(View.GONE);
                mIat.cancel();
              } else if (distance > 30) {
                stateTv.setText(mContext.getString(R.string.ui_speech_recognizing));
                moveUpCancelIv.setVisibility(View.GONE);
                voiceIv.setVisibility(View.VISIBLE);
                start();
              }
            } else {
              stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
              pressAndTalk();
              // Set only so the log line below shows the offline case.
              distance = -1;
            }
            Log.d("", "ACTION_MOVE:" + distance + ",moveY:" + moveY + ",downY:" + downY);
            break;
          case MotionEvent.ACTION_CANCEL:
          case MotionEvent.ACTION_OUTSIDE:
            endTime = System.currentTimeMillis();
            // Example: a press cancelled 60 ms after ACTION_DOWN gives 60 < 100, so the retry text
            // is shown before the button goes idle.
            long intervalTime = (endTime - startTime);
            if (intervalTime < 100) {
              stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
            }
            pressAndTalk();
            Log.d("", "ACTION_UP、CANCEL:按下抬起间隔时间：" + intervalTime + ",当前动作：" + event.getAction());
            break;
          default:
            break;
        }
        Log.d("", "当前动作：" + event.getAction());
        return true;
      }
    });
    // The dismiss listener is attached only when the helper returns a popup.
    pw = PopupWindowUtils.showBottomDialog((Activity) mContext, view);
    closeIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pw.dismiss();
      }
    });
    if (pw != null) {
      pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          // Dismissing stops and cancels recognition, restores the activity's background alpha to
          // 1 and then tells the caller.
          stop();
          mIat.cancel();
          PopupWindowUtils.backgroundAlpha((Activity) mContext, 1f);
          if (callBack != null) {
            callBack.windowDismiss();
          }
        }
      });
    }
  }

  /**
   * 按下结束录音
   */
  private void pressAndTalk() {
    // Shared end-of-press step: restores the prompt text and idle background, then stops listening
    // so the recognizer can deliver its final result.
    startSpeechTv.setText(mContext.getString(R.string.ui_speech_press_tald));
    setSpeechRl(false);
    stop();
  }

  /**
   * true gives the pressed color, false the normal main color, both as rounded shapes of radius
   * 100.
   */
  private void setSpeechRl(boolean status) {
    if (status) {
      startSpeechRl.setBackground(getDrawable(mContext, "button_unableColor", R.color.speech_voice_press, 100));
    } else {
      startSpeechRl.setBackground(getDrawable(mContext, "button_MainColor", R.color.speech_voice_normal, 100));
    }
  }

  private void start() {
    // The guard makes repeated start() calls during one press, such as from ACTION_MOVE, no-ops;
    // only a fresh session clears the earlier partial texts.
    if (!mIat.isListening()) {
      mIatResults.clear();
      appendResult = null;
      mIat.startListening(mRecoListener);
    }
  }

  private void stop() {
    mIat.stopListening();
  }

  public interface SpeechCallBackListener {
    void getWords(String words);

    void windowDismiss();
  }

  private RecognizerListener mRecoListener = new RecognizerListener() {
    // 完整的识别内容是多次结果的累加；
    // isLast等于true时会话结束。
    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
      // Each call carries one JSON fragment; fragments whose parsed text is empty leave
      // appendResult unchanged.
      String rs = results.getResultString();
      String tr = JsonParser.parseIatResult(rs);
      if (!TextUtils.isEmpty(tr)) {
        appendResult = appendResult(rs);
      }
      if (isLast) {
        if (!TextUtils.isEmpty(appendResult)) {
          // Results longer than 36 characters keep their first 35; a 36-character result is left
          // as is.
          if (appendResult.length() > 36) {
            appendResult = appendResult.substring(0, 35);
          }
          // 最后的结果
          if (callBack != null) {
            // The result is shown in stateTv only when a callback exists; dismissing the popup
            // then runs the dismiss listener.
            callBack.getWords(appendResult);
            stateTv.setText(appendResult);
          }
          if (pw != null) {
            pw.dismiss();
          }
        } else {
          stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
          pressAndTalk();
        }
      }
      Log.i("tag", "parsedResult:" + tr + "," + "语音结果：" + appendResult);
    }

    @Override
    public void onError(SpeechError error) {
      Log.i("tag", " onError()语音识别错误描述" + "error.getPlainDescription(true)==" + error.getPlainDescription(true) + "，错误码：" +
              error.getErrorCode());
      // Two error codes get their own branch: the first shows the network-error text, the second
      // also opens the permission dialog; all others show the retry text, and every branch ends
      // with the idle button and the first mic frame.
      if (error.getErrorCode() == 10114) {
        stateTv.setText(mContext.getString(R.string.ui_speech_net_error));
        pressAndTalk();
      } else if (error.getErrorCode() == 20006) {
        openAuthDeniedDialog();
        stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
        pressAndTalk();
      } else {
        stateTv.setText(mContext.getString(R.string.ui_speech_can_not_recognize_try_again));
        pressAndTalk();
      }
      voiceIv.setImageDrawable(micImgs[0]);

    }

    @Override
    public void onBeginOfSpeech() {
      Log.d("tag", " 开始录音 ");
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
      // Example: volume 25 with 19 frames gives 25 % 19 = 6, so the seventh frame is shown.
      int indext = (volume % (micImgs.length));
      Log.d("tag", " 声音改变了,音量：" + volume + "--indext:");
      indext = indext >= micImgs.length ? 0 : indext;
      voiceIv.setImageDrawable(micImgs[indext]);
    }

    @Override
    public void onEndOfSpeech() {
      Log.d("tag", " onEndOfSpeech()结束录音 ");
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
      Log.d("tag", "onEvent()");
    }
  };

  /**
   * The theme color for colorKey is used, with the given color resource as fallback, on a rounded
   * GradientDrawable of the given radius.
   */
  public static Drawable getDrawable(Context mContext, String colorKey, int color, int radius) {
    return getGradientDrawable(ThemeConfigUtil.getColor(colorKey, color), radius);
  }

  private static GradientDrawable getGradientDrawable(int color, int radius) {
    GradientDrawable drawable = new GradientDrawable();
    drawable.setColor(color);
    drawable.setCornerRadius(radius);
    return drawable;
  }

  private void openAuthDeniedDialog() {
    // The button stays disabled until changeUi runs again on the next startSpeech.
    startSpeechRl.setEnabled(false);

    HashMap<String, Object> map = new HashMap<String, Object>();
    map.put("context", mContext);
    map.put("title", mContext.getString(R.string.ui_speech_can_not_record));
    map.put("message", mContext.getString(R.string.ui_speech_open_rights));
    map.put("btnRightContent", mContext.getString(R.string.ok));
    map.put("isNotCancel", false);
    map.put("isVersionUpdate", false);
    // Failures to open the dialog route are passed to this Reject and ignored.
    AndroidRouter.open("toon://viewProvider/dialogUtils", map).call(new Reject() {
      @Override
      public void call(Exception e) {
      }
    });

  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

  }

  /**
   * Adds the fragment's text under its sn, then rebuilds the full string by concatenating every
   * stored text in map order.
   */
  private String appendResult(String resultString) {
    String text = JsonParser.parseIatResult(resultString);
    String sn = null;
    // 读取json结果中的sn字段
    try {
      JSONObject resultJson = new JSONObject(resultString);
      // optString yields an empty string when sn is absent; if parsing throws, sn stays null and
      // the text is stored under a null key.
      sn = resultJson.optString("sn");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    mIatResults.put(sn, text);

    StringBuilder resultBuffer = new StringBuilder();
    for (String key : mIatResults.keySet()) {
      resultBuffer.append(mIatResults.get(key));
    }
    return resultBuffer.toString();
  }
}
