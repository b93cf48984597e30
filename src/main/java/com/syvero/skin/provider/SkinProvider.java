/*
 * Router module that exposes skin operations to other modules: refreshing skin data, reading the
 * stored open flag, reading the downloaded skin.json, and building a style's resource path.
 * initSkinData keeps the local skin directory in line with the server. When skins are off, it
 * deletes the directory and sends a refresh signal. When the URL changed or skin.json is missing,
 * it deletes the directory and downloads the skin again through SkinModel. The reading methods use
 * paths under the directory that SkinFileUtils returns.
 */
package com.syvero.skin.provider;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.skin.bean.SkinResOutput;
import com.syvero.skin.config.SkinConfig;
import com.syvero.skin.model.SkinModel;
import com.syvero.skin.utils.FileUtil;
import com.syvero.skin.utils.SkinFileUtils;
import com.syvero.toon.common.base.RxBus;
import com.syvero.toon.common.utils.AppContextUtils;
import com.syvero.toon.common.utils.NetWorkUtils;
import com.syvero.toon.common.utils.SharedPreferencesUtil;
import com.syvero.toon.common.utils.ThreadPool;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterModule(host = "SkinNewProvider", scheme = "toon")
public class SkinProvider implements IRouter {

    @RouterPath("/initSkinData")
    public void initSkinData(final Activity activity){
        // When offline, the method returns before touching any files or preferences.
        if(!NetWorkUtils.isNetworkAvailable(AppContextUtils.getAppContext())){
            return;
        }
        final SkinModel mModel = new SkinModel();
        // Nothing here keeps or cancels this subscription, and its errors are ignored.
        mModel.initSkinData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SkinResOutput>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SkinResOutput output) {
                        Log.d("skin", "接口成功=== ");
                        final String dir = SkinFileUtils.getSkinDir(activity);
                        SharedPreferencesUtil.getInstance().setObject(SkinConfig.SKIN_CHANGE_FLAG, output.isOpenFlag());

                        File file = new File(dir);
                        if(!output.isOpenFlag()){
                            Log.d("skin", "开关关闭===执行删除=== ");
                            FileUtil.deleteFile(file,true);
                            // Storing the literal "null" makes the cached value differ from any
                            // real URL, so turning skins back on leads to a fresh download.
                            SharedPreferencesUtil.getInstance().setObject(SkinConfig.SKIN_DOWNLOAD_URL, "null");
                            // RxBus listeners receive an Intent with action SKIN_FRESH after the
                            // skin files are deleted.
                            RxBus.getInstance().send(new Intent().setAction(SkinConfig.SKIN_FRESH));
                        }else{
                            final String downloadUrl = output.getDownLoadUrl();
                            String filePath = dir + File.separator + SkinConfig.SKIN_FILE_PATH + File.separator + SkinConfig.SKIN_CONFIG_FILE_PATH;
                            File file1 = new File(filePath);
                            // Downloads when the URL is new and not empty, or whenever skin.json
                            // is missing. For example, with "u" cached: server "u" with skin.json
                            // present means no download, server "v" means a download, and server
                            // "u" with skin.json gone also means a download.
                            if((!TextUtils.equals((CharSequence) SharedPreferencesUtil.getInstance().getObject(SkinConfig.SKIN_DOWNLOAD_URL, String.class), downloadUrl) && !TextUtils.isEmpty(downloadUrl)) || !file1.exists()){
                                Log.d("skin", "开关开启===执行下载 ");
                                SharedPreferencesUtil.getInstance().setObject(SkinConfig.SKIN_DOWNLOAD_URL, downloadUrl);
                                // The existing directory is deleted on the main thread before the
                                // download starts.
                                FileUtil.deleteFile(file,true);
                                ThreadPool.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        mModel.downLoadZip(downloadUrl, dir, ".zip");
                                    }
                                });
                            }
                        }

                    }
                });
    }

    @RouterPath("/isOpenFlag")
    public boolean isOpenFlag(){
        // Reads the flag that initSkinData or SkinPresenter.initData stored under
        // SKIN_CHANGE_FLAG.
        return SharedPreferencesUtil.getInstance().getObject(SkinConfig.SKIN_CHANGE_FLAG, boolean.class);
    }

    @RouterPath("/getSkinJsonData")
    public String getSkinJsonData(Activity activity){

        String dir = SkinFileUtils.getSkinDir(activity);
        String skinPath = dir + File.separator + SkinConfig.SKIN_FILE_PATH;
        String store_path = skinPath + File.separator + SkinConfig.SKIN_CONFIG_FILE_PATH;

        StringBuilder sb = new StringBuilder();
        File file;
        InputStream is;
        BufferedReader br = null;
        try {
            file = new File(store_path);
            // A missing file gives an empty string.
            if(!file.exists()){
                return "";
            }
            is = new FileInputStream(file);
            br = new BufferedReader(new InputStreamReader(is));
            String line = null;
            // Lines are joined without separators, so line breaks are dropped. An IOException
            // during reading returns whatever was read so far.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the BufferedReader also closes the InputStreamReader and the FileInputStream
            // it wraps.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    @RouterPath("/getSkinResPathWithStyle")
    public String getSkinResPathWithStyle(String style, Activity activity){
        // Builds the path only, without checking that it exists. For example, style "style1001"
        // gives the skin directory followed by /SkinResource/style1001.
        return SkinFileUtils.getSkinDir(activity) + File.separator + SkinConfig.SKIN_FILE_PATH + File.separator + style;
    }
}
