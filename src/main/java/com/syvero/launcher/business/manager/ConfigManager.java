/*
 * Holds one process-wide Bean parsed from a JSON configuration. initAndParse reads the whole file
 * at a fixed path if it exists, otherwise the bundled tlauncher.json asset, into a byte buffer and
 * hands the text to Gson. getBean then serves that result to MainManager's runnables until setBean
 * replaces it. Read errors are only printed, so parsing proceeds with whatever bytes arrived
 * before the failure.
 */
package com.syvero.launcher.business.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.syvero.launcher.business.bean.Bean;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private Bean bean;
    private ConfigManager(){

    }

    public static ConfigManager getInstance(){
        return configManager;
    }

    /**
     * Created eagerly when the class initializes, so getInstance needs no locking; declaring it
     * below getInstance changes nothing at runtime.
     */
    private static ConfigManager configManager = new ConfigManager();


    public Bean getBean() {
        return bean;
    }

    public void setBean(Bean bean) {
        this.bean = bean;
    }

    public void initAndParse(Context context){
        InputStream is = null;
        // an external config file overrides the bundled asset
        File mFile = new File("/phoenixtoonandroid/config/tlauncher.json");
        StringBuffer str = new StringBuffer();
        byte[] bytes = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            if (mFile.exists()) {
                is = new FileInputStream(mFile);
            } else {
                is = context.getAssets().open("tlauncher.json");
            }
            int read;
            while ((read = is.read(bytes)) != -1) {
                bos.write(bytes, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            close(is);
        }
        // new String decodes the collected bytes with the platform default charset.
        str.append(new String(bos.toByteArray()));
        bean = new Gson().fromJson(str.toString(), Bean.class);
    }

    /**
     * Returns false only when close itself throws; a null stream counts as closed. initAndParse
     * ignores the result.
     */
    private static boolean close(Closeable closeable) {
        if (closeable != null)
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        return true;
    }

}
