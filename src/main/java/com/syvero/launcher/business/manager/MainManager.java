/*
 * Runs configured plug-in initialisation and teardown on TaskDispatcher tasks. Both runnables read
 * the Bean from ConfigManager, load each listed class by name, build it with its public
 * no-argument constructor and reflectively call the named method, which must return a Boolean.
 * Init passes the Activity and one JSON string holding the backup key path and user id. The first
 * false result switches to the unregister path, and the promise is then never resolved. Unregister
 * clears stored login and user data and restarts the configured start activity in a fresh task.
 */
package com.syvero.launcher.business.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.syvero.launcher.basic.ToonApplication;
import com.syvero.launcher.basic.constants.Constants;
import com.syvero.launcher.basic.constants.MainConfig;
import com.syvero.launcher.business.bean.Bean;
import com.syvero.launcher.business.bean.ConfigInitBean;
import com.syvero.launcher.business.bean.ConfigUnregisterBean;
import com.syvero.launcher.business.bean.InitBean;
import com.syvero.launcher.uitls.SharedPreferencesUtil;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tlog.TLog;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;

public class MainManager {
    private Context mContext;
    private static volatile MainManager mInstance = null;
    private static final String TAG = "MainManager";

    /**
     * Double-checked locking on the volatile field creates one instance bound to the application
     * context, not to any caller's activity.
     */
    public static MainManager getInstance(){
        if (mInstance == null) {
            synchronized (MainManager.class) {
                if (mInstance == null) {
                    mInstance = new MainManager(ToonApplication.getInstance());
                }
            }
        }
        return mInstance;
    }

    private MainManager(Context context){
        this.mContext=context;
    }

    /**
     * Returns at once; the reflective teardown, data wipe and restart all run later on a
     * TaskDispatcher task.
     */
    public void unregisterConfig(Context context){
       TaskDispatcher.exec(new UnregisterMyRunnable(context));
    }

    /**
     * The promise resolves with 0 only when every init call either returned true or threw; a false
     * result diverts to unregisterConfig instead.
     */
    public void initConfig(Activity activity, VPromise promise){
       TaskDispatcher.exec(new InitMyRunnable(activity, promise));
    }



    private class UnregisterMyRunnable implements Runnable {

        Context mActivity;

        public UnregisterMyRunnable(Context context) {
            mActivity = context;
        }
        @Override
        public void run() {
            Bean bean = ConfigManager.getInstance().getBean();
            if(bean == null || bean.getConfigUnregister() == null){
                TLog.logD(TAG,"bean == null || bean.getConfigUnregister() == null");
            }else{
                // Each entry has its own try, so a missing class or method, or a call that throws,
                // is logged and the loop moves on to the next entry.
                for (ConfigUnregisterBean configUnregisterBean:bean.getConfigUnregister()){
                    try {
                        Class<?> forName = Class.forName(configUnregisterBean.getClassName());
                        Constructor<?> con = forName.getConstructor();
                        Object newInstance = con.newInstance();
                        Method method = forName.getMethod(configUnregisterBean.getUnregisterMethod());
                        // A null return makes the unboxing in the check below throw
                        // NullPointerException, which the catch handles like any other failed
                        // entry.
                        Boolean result = (Boolean) method.invoke(newInstance);
                        if(!result){
                            TLog.logD(TAG,"Unregister err ! "+configUnregisterBean.getClassName()+"："+configUnregisterBean.getUnregisterMethod());
                        }
                        TLog.logD(TAG,"Unregister finish ok! "+configUnregisterBean.getClassName()+"："+configUnregisterBean.getUnregisterMethod());
                    } catch (Exception e) {
                        TLog.logD(TAG, "===Unregister Exception ! "+configUnregisterBean.getClassName()+"："+configUnregisterBean.getUnregisterMethod());
                        e.printStackTrace();
                    }
                }

            }
            // Stored login and user data are cleared whether or not the bean had entries, so
            // logout happens even when nothing was unregistered.
            SharedPreferencesUtil.getInstance().logout();
            UserSharedPreferenceUtils.getInstance().removeUserData();

            TLog.logE("backup--", "unregister end" + "," + UserSharedPreferenceUtils.getInstance().getUserId());

            TLog.logD(TAG,"Unregister all  finish ok! goto welcome activity");
            Intent intent = new Intent();
            // The target activity's class name comes from the manifest meta-data
            // start_activity_name, and accessType 1 is passed along to it.
            intent.setClassName(mActivity.getPackageName(), TAppManager.getStringMetaData("start_activity_name"));
            intent.putExtra("accessType", 1);
            // NEW_TASK is required because mActivity may be a non-Activity Context, and CLEAR_TASK
            // removes the existing back stack so the app restarts from that activity alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            mActivity.startActivity(intent);
        }
    }

    private class InitMyRunnable implements Runnable{

       Activity mActivity;
       VPromise mPromise;
        public InitMyRunnable(Activity activity, VPromise promise) {
            mActivity=activity;
            mPromise=promise;

        }

        @Override
        public void run() {
            // Expects initAndParse to have produced a bean with a config-init list before this
            // task runs.
            Bean bean = ConfigManager.getInstance().getBean();
            InitBean initBean = new InitBean();
            initBean.setKeyPath(Constants.getBackupsFilePath(mContext));
            initBean.setUserId(UserSharedPreferenceUtils.getInstance().getUserId());
            // The JSON is built once, and the same string goes to every init method.
            String json = new Gson().toJson(initBean);
            for (ConfigInitBean configInitBean:bean.getConfigInit()){
                try {
                    Class<?> forName = Class.forName(configInitBean.getClassName());
                    Constructor<?> con = forName.getConstructor();
                  Object newInstance = con.newInstance();
                    // Init methods must be public, take (Context, String) in that order and return
                    // a Boolean; the Context passed is the Activity.
                    Method method = forName.getMethod(configInitBean.getInitMethod(),Context.class,String.class);
                    Boolean result = (Boolean) method.invoke(newInstance,mActivity,json);
                    if(!result){
                        TLog.logD(TAG,"init err!go to restart! "+configInitBean.getClassName()+"："+configInitBean.getInitMethod());
                        // Stops the loop and returns before the promise is resolved, so later
                        // entries are skipped while unregisterConfig queues the teardown and
                        // restart.
                        unregisterConfig(mActivity);
                        return;

                    }
                    TLog.logD(TAG,"init ok! "+configInitBean.getClassName()+"："+configInitBean.getInitMethod());
                } catch (Exception e) {
                    // Unlike a false result, an exception does not abort the sequence; the entry
                    // is logged and the next one runs.
                    TLog.logD("====Init My Exception:"+configInitBean.getClassName()+"："+configInitBean.getInitMethod());
                    e.printStackTrace();
                }
            }
            TLog.logD(TAG,"init finish!go to main!");
            // Reached only when no entry returned false.
            mPromise.resolve(0);
        }
    }

    /**
     * Runs synchronously on the caller's thread. It fetches the user token through the router,
     * then calls the card provider's registerBind with that token and the userId from
     * MainConfig.loginDataBean, returning that call's Boolean. It requires
     * MainConfig.loginDataBean to be set, as SplashPresenter does, and a non-null router value,
     * since a null one fails when unboxed in the if.
     */
    public Boolean cardFindToken(){

        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", MainConfig.loginDataBean.getUserId());
        map.put("userToken", (String) AndroidRouter.open("toon","TUserProvider", "/getUserToken").getValue());
        Boolean value = (Boolean) AndroidRouter.open("toon","tcardProvider", "/registerBind", map).getValue();
        if(value){
            TLog.logD(TAG,"registerBind ok ");
        }else {
            TLog.logD(TAG,"registerBind err ");
        }
        return value;
    }



}
