/*
 * Logs the current user out. Each unregister hook listed in ConfigManager's bean is first called
 * by reflection. Then the router's userQuit_1 path is asked to quit. If it succeeds, the code
 * fires logout and login events, clears the stored auth and preferences, sends a kick-out intent
 * on RxBus, and opens the template activity in a new task. If the router rejects, only a log line
 * is written.
 */
package com.syvero.launcher.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import base.utils.CSTAuthModuleSPUtil;

import com.prinoren.core.LegoSystemTopics;
import com.prinoren.mq.LegoTopicProviders;
import com.syvero.launcher.business.bean.Bean;
import com.syvero.launcher.business.bean.ConfigUnregisterBean;
import com.syvero.launcher.business.manager.ConfigManager;
import com.syvero.launcher.uitls.SharedPreferencesUtil;
import com.syvero.tlog.TLog;
import com.syvero.tutils.RxBus;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class UnregisterMyRunnable implements Runnable {
    private final String TAG = getClass().getSimpleName();
    /**
     * May be null and is then replaced with the app context when the quit succeeds.
     */
    Context mActivity;

    public UnregisterMyRunnable(Activity activity) {
        mActivity = activity;
    }

    // 1、从ConfigManager中获取注销的类，然后进行反射调用
    // 2、调用router的退出接口，执行肯定的退出方法
    @Override
    public void run() {
        Bean bean = ConfigManager.getInstance().getBean();
        if(bean != null && bean.getConfigUnregister() != null){
            for (ConfigUnregisterBean config : bean.getConfigUnregister()){
                try {
                    // Each hook needs a public no-argument constructor and a public no-argument
                    // method. Any of the caught exceptions only prints a stack trace, and the loop
                    // moves on to the next entry.
                    Class<?> aClass = Class.forName(config.getClassName());
                    Object instance = aClass.getConstructor().newInstance();
                    Method register = aClass.getMethod(config.getUnregisterMethod());
                    Object o = register.invoke(instance);
                    // The hook's return value is unboxed as a boolean, and false only adds an
                    // error log.
                    if(!((boolean)o)){
                        TLog.logD(TAG, "Unregister err ! "+ config.getClassName()+ "："+config.getUnregisterMethod());
                    }
                    TLog.logD(TAG, "Unregister finish ok! "+ config.getClassName()+ "："+config.getUnregisterMethod());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }else{
            TLog.logD(TAG, "bean == null || bean.getConfigUnregister() == null");
        }
	      //流转到TUserProvider的userQuit_1方法
        AndroidRouter.open("toon", "TUserProvider", "/userQuit_1").call(new Resolve<Integer>() {
            @Override
            public void call(Integer responseMessage) {
	              //开始处理退出登录
                HashMap<String, Object> params = new HashMap<>();
                // The same topics object and the same empty params map serve both the logout event
                // and the login event that follows the clearing steps.
                LegoSystemTopics legoSystemTopics = LegoTopicProviders.get(LegoSystemTopics.class);
                legoSystemTopics.logoutEvent((Application)TAppManager.getContext(), params);
                //CSTAuth内存清除
                CSTAuthModuleSPUtil.getInstance().release();
                SharedPreferencesUtil.getInstance().logout();
                legoSystemTopics.loginEvent((Application) TAppManager.getContext(), params);
                RxBus.getInstance().send(new Intent().setAction("user_kick_out_action"));
                if (mActivity == null) mActivity = TAppManager.getContext();
                Intent intent = new Intent();
                intent.setClassName(mActivity.getPackageName(),
                        "com.ui.template.bottom.tab.WindowTemplateActivity");
                // Needed because mActivity may be the app context, which can only start an
                // activity into a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);

            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                // On rejection nothing is cleared and no screen is opened.
                TLog.logD(TAG, "userQuit err");
            }
        });
    }
}
