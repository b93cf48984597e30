/*
 * Registers the logged-in user with the trust service and keeps their temails in shared
 * preferences. loginInit fetches the personal certificates, imports them, and stores the first
 * imported temail as personal. It then signs a request with that temail to fetch the origin
 * certificates, stores those, and drops any temail the service no longer returns. The static
 * getters read those preferences, and the chat receiver uses them after reconnects. clearCache
 * logs out of the chat module and wipes the preferences.
 */
package com.syvero.trusted.authentication.trustauth;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.presenter.CustomHomePagePreviewPresenter;
import com.syvero.tlog.TLog;
import com.syvero.trusted.authentication.trustauth.bean.tissue.TissueBean;
import com.syvero.trusted.authentication.trustauth.bean.tissue.TissueInput;
import com.syvero.trusted.authentication.trustauth.router.GarlaTroRouter;
import com.syvero.trusted.authentication.trustauth.service.Api;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 可信身份: 登录后向可信身份服务注册(或取回)用户的个人temail, 再凭它的签名取用户在组织里的temail;
 * 证书导入聊天模块并登录, 服务不再给的temail不再用; 退出登录时退出全部temail
 */
public class TrustAuthSDK {
    private static final String TAG = "TrustAuthSDK";
    /**
     * 个人temail登录成功, extra "temail"
     */
    public static final String ACTION_PERSONAL_TISSUE = "trust.auth.tissue.personal";
    private static final String PLATFORM = "android";
    private static final String SP_NAME = "trust_auth";
    private static final String KEY_PERSONAL = "personal_temail";
    /**
     * Stores the origin temails as a JSON array string.
     */
    private static final String KEY_ORIGIN = "origin_temails";

    /**
     * Set by onCreate and loginInit, and read through getApplication by the receiver when it
     * re-imports temails.
     */
    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    public void onCreate(Application application) {
        sApplication = application;
    }

    public void loginInit(final Application application, Map params) {
        sApplication = application;
        Map user = (Map) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        final String userId = user == null ? null : (String) user.get("userId");
        // Without a user id, nothing is requested.
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        final TissueInput input = new TissueInput(userId, (String) user.get("userToken"));
        final String version = TAppManager.getVersion();
        // Snapshot of the stored temails, taken before either request, so that onNext can tell
        // which ones have vanished.
        final List<String> before = getTrustedTemails();
        Api.getPersonalTissueService().getPersonalTissue(PLATFORM, version, input)
                .flatMap(new Func1<BaseOutput<List<TissueBean>>, Observable<BaseOutput<List<TissueBean>>>>() {
                    @Override
                    public Observable<BaseOutput<List<TissueBean>>> call(BaseOutput<List<TissueBean>> output) {
                        List<String> personal = importTissues(tissues(output));
                        // If no personal certificate was imported, the error goes to onError,
                        // which only logs it, and the origin request and the later steps are
                        // skipped.
                        if (personal.isEmpty()) {
                            return Observable.error(new Exception("no personal temail"));
                        }
                        String temail = personal.get(0);
                        // Saved before the origin request, so getTrustedTemails already includes
                        // it when onNext compares.
                        preferences().edit().putString(KEY_PERSONAL, temail).apply();
                        GarlaTroRouter.getInstance().importCertSuccess(application, personal, true);
                        // 组织的temail凭个人temail对userId+timestamp的签名来取
                        String timestamp = String.valueOf(System.currentTimeMillis());
                        input.setTemail(temail);
                        input.setTimestamp(timestamp);
                        // The signature covers userId followed by timestamp as one string, signed
                        // under the personal temail through the chat router.
                        input.setSign(GarlaTroRouter.getInstance().eccSign(temail, userId + timestamp));
                        return Api.getOriginTissueService().getOriginTissue(PLATFORM, version, input);
                    }
                })
                .map(new Func1<BaseOutput<List<TissueBean>>, List<String>>() {
                    @Override
                    public List<String> call(BaseOutput<List<TissueBean>> output) {
                        return importTissues(tissues(output));
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> origin) {
                        // Overwrites the stored origin list, so an empty response clears it.
                        preferences().edit().putString(KEY_ORIGIN, JsonConversionUtil.toJson(origin)).apply();
                        if (!origin.isEmpty()) {
                            GarlaTroRouter.getInstance().importCertSuccess(application, origin, false);
                        }
                        // 服务不再给的temail(如已离开的组织)不再用
                        List<String> now = getTrustedTemails();
                        for (String temail : before) {
                            if (!now.contains(temail)) {
                                GarlaTroRouter.getInstance().removeTemail(temail);
                            }
                        }
                        // 首页的用户绑定再带上这些temail发一次(登录时的那次在导入前)
                        new CustomHomePagePreviewPresenter().getOrginazationList();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.logE(TAG, "loginInit: " + e.getMessage());
                    }
                });
    }

    public void clearCache() {
        // The preferences are cleared even when logout reports false; the failure is only logged.
        if (!GarlaTroRouter.getInstance().logout()) {
            TLog.logE(TAG, "clearCache: temails are still in use");
        }
        preferences().edit().clear().apply();
    }

    public static String getPersonalTemail() {
        return preferences().getString(KEY_PERSONAL, null);
    }

    public static List<String> getOriginTemails() {
        // A missing key parses as an empty array, and a null parse result becomes a new empty
        // list.
        List<String> temails = JsonConversionUtil.fromJsonList(preferences().getString(KEY_ORIGIN, "[]"), String.class);
        return temails == null ? new ArrayList<String>() : temails;
    }

    /**
     * 个人的和组织的temail
     */
    public static List<String> getTrustedTemails() {
        List<String> temails = getOriginTemails();
        String personal = getPersonalTemail();
        if (!TextUtils.isEmpty(personal)) {
            // The personal temail goes first. The list comes from a fresh parse, so this insert
            // does not touch the stored value.
            temails.add(0, personal);
        }
        return temails;
    }

    private static SharedPreferences preferences() {
        return TAppManager.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static List<TissueBean> tissues(BaseOutput<List<TissueBean>> output) {
        // A missing meta or a non-zero code throws. Thrown inside the flatMap or map functions,
        // the exception reaches the subscriber's onError.
        if (output.getMeta() == null || output.getMeta().getCode() != 0) {
            throw new IllegalStateException(output.getMeta() == null ? "no meta" : output.getMeta().getMessage());
        }
        // Null data counts as no certificates.
        return output.getData() == null ? new ArrayList<TissueBean>() : output.getData();
    }

    /**
     * 证书写成文件交聊天模块导入, 导入后删掉; 回导入成功的temail
     */
    private static List<String> importTissues(List<TissueBean> tissues) {
        final List<String> temails = new ArrayList<>();
        File dir = new File(TAppManager.getContext().getFilesDir(), "trustauth");
        // Files go to filesDir/trustauth, one file named <temail>.cert per certificate.
        dir.mkdirs();
        for (final TissueBean tissue : tissues) {
            File file = new File(dir, tissue.getTemail() + ".cert");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(tissue.getCertificate(), Base64.NO_WRAP));
            } catch (Exception e) {
                TLog.logE(TAG, "importTissues: " + tissue.getTemail() + " " + e.getMessage());
                // A certificate that cannot be decoded or written is logged and skipped, with no
                // import attempt.
                continue;
            }
            GarlaTroRouter.getInstance().importCertificates(file.getAbsolutePath(), tissue.getTemail(), tissue.getPassword())
                    .call(new Resolve<String>() {
                        @Override
                        public void call(String temail) {
                            // Only temails that the import resolves are added; rejections are
                            // logged and left out.
                            temails.add(temail);
                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            TLog.logE(TAG, "importCertificate: " + tissue.getTemail() + " " + e.getMessage());
                        }
                    });
            // The file is deleted after the import call, whatever its outcome.
            file.delete();
        }
        return temails;
    }
}
