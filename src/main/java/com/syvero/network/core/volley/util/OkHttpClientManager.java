/*
 * Builds OkHttp clients with customized TLS checks. When the class loads, a static block fetches
 * certificate settings from the server on a computation scheduler and saves them through
 * NetworkSP. getCertificatesClient reads whatever settings are stored at the moment it is called.
 * It puts X.509 certificates from those settings and from app assets into an in-memory key store,
 * and builds an SSL socket factory that trusts them. getHostnameVerifierClient instead keeps
 * default trust and adds a hostname check against fixed suffix lists.
 */
package com.syvero.network.core.volley.util;

import android.os.Build;
import android.text.TextUtils;

import com.syvero.customization.ToonConfigs;
import com.syvero.network.api.NetworkModule;
import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.network.utils.NetworkSP;
import com.syvero.toon.common.utils.AppContextUtils;
import com.solvotec.logger.log.ToonLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.OkHttpClient;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OkHttpClientManager {

    private static final String TAG = "OkHttp";

    /**
     * A host passes the verifier if it ends with any entry here. A leading dot limits matches to
     * subdomains. The field is public and not final, so other code can replace it.
     */
    public static String[] VALID_DOMAIN_NAME = {".alpha-service.example", ".beta-service.example", ".gamma-service.example","203.0.113.61"};
    private static String[] VALID_DOMAIN_NAME_THIRD_PARTY = {"assets.cdn-bucket.example"};

    // 拉取服务端下发的证书配置并保存
    static {
        // Runs once per class load. The saved settings only affect clients built after they
        // arrive, because getCertificatesClient reads them at build time.
        NetworkModule.getGetAppConfigs().observeOn(Schedulers.computation())
                .subscribe(new Action1<TNPGetAppConfigsOut>() {
                    @Override
                    public void call(TNPGetAppConfigsOut out) {
                        NetworkSP.setCaConfigs(out);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (e != null) {
                            ToonLog.log_e(TAG, "pull cas fail.", e);
                        }
                    }
                });
    }

    //获取带证书校验的OkHttpClient对象
    public static OkHttpClient getCertificatesClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Every certificate stream is tracked here so the finally block can close it after
        // parsing.
        List<InputStream> lstClosables = new ArrayList<>();
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            String keyStoreType = KeyStore.getDefaultType();
            // The store is then made empty by load(null, null), which has to happen before any
            // setCertificateEntry call.
            KeyStore ks = KeyStore.getInstance(keyStoreType);
            //这个用于加载本地证书的keyStore
            ks.load(null, null);

            // 传过来的证书
            boolean loadLocalCA = true;
            TNPGetAppConfigsOut out = NetworkSP.getCaConfigs();
            if(out != null){
                // Asset certificates are added only if the server settings allow it. With no saved
                // settings, they are always added.
                loadLocalCA = out.getLocalCAEnable();
                Map<String, String> keys = out.getCAKeys();
                if(keys != null){
                    for(Map.Entry<String, String> entry : keys.entrySet()){
                        // Each value is parsed as certificate text and stored under its map key as
                        // alias. One bad entry throws to the outer catch, which skips the whole
                        // SSL setup and leaves the default socket factory.
                        lstClosables.add(new ByteArrayInputStream(entry.getValue().getBytes()));
                        ks.setCertificateEntry(entry.getKey(), cf.generateCertificate(lstClosables.get(lstClosables.size() - 1)));
                    }
                }
            }

            // Failures here are caught separately, so a missing asset stops only the remaining
            // local loading. Certificates already added stay in the store.
            if(loadLocalCA )
            try {
                //从assets文件夹中获取本地的证书
                InputStream certToon = AppContextUtils.getAppContext().getAssets().open("toon.cer");
                InputStream certChainToon = AppContextUtils.getAppContext().getAssets().open("toon.chain.cer");

                ks.setCertificateEntry("caToon", cf.generateCertificate(certToon));
                ks.setCertificateEntry("caChain", cf.generateCertificate(certChainToon));
                lstClosables.add(certToon);
                lstClosables.add(certChainToon);

                // Extra asset file names come as a comma-separated list from app configuration,
                // falling back to manifest meta-data when that is empty. Each name is both the
                // asset path and the alias, so spaces around commas would become part of the name.
                String cas = ToonConfigs.getInstance().getString("CAS", "");
                if(TextUtils.isEmpty(cas)){
                    cas = AppContextUtils.getStringMetaData("CAS");
                }

                if(!TextUtils.isEmpty(cas)){
                    String[] certNames = cas.split(",");
                    for(String name : certNames){
                        InputStream cer = AppContextUtils.getAppContext().getAssets().open(name);
                        ks.setCertificateEntry(name, cf.generateCertificate(cer));
                        lstClosables.add(cer);
                    }
                }
               } catch (Exception e) {
                ToonLog.log_e(TAG, "load local ca fail.", e);
            }

            //初始化TrustManagerFactory
            String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            tmf.init(ks);

            SSLContext sslContext;
            // API 16 and later request TLS 1.2; older versions request TLS 1.0 from the same
            // provider.
            if (Build.VERSION.SDK_INT >= 16){
                sslContext = SSLContext.getInstance("TLSv1.2", "AndroidOpenSSL");
            }else{
                sslContext = SSLContext.getInstance("TLSv1", "AndroidOpenSSL");
            }
            //初始化SSLContext
            sslContext.init(null, tmf.getTrustManagers(), null);

            // Reached only if every earlier step succeeded; otherwise the builder keeps OkHttp's
            // default TLS settings.
            builder.sslSocketFactory(sslContext.getSocketFactory());
         } catch (Exception e) {
            ToonLog.log_e(TAG, "init ssl fail.", e);
        }finally {
             try {
                 if(lstClosables.size() > 0){
                     for(InputStream closable : lstClosables){
                         closable.close();
                     }
                 }
             } catch (IOException e) {

             }
         }
        return  builder.build();
        }

    //获取带域名校验的OkHttpClient对象
     public static OkHttpClient getHostnameVerifierClient() {
          OkHttpClient client = null;
          // Only the hostname verifier changes here; certificate trust stays at the default,
          // unlike getCertificatesClient.
          OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.hostnameVerifier(new HostnameVerifier() {
           @Override
           public boolean verify(String s, SSLSession sslSession) {
               //返回true表示验证成功, 返回false表示验证失败，不建立通信
               if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession)) {
                   return false;
               }
               String host = sslSession.getPeerHost();
               // The requested name must equal the peer host and end with a listed suffix. For s =
               // "a.b.c" with peer host "a.b.c", the suffix ".b.c" matches, while a bare host
               // "b.c" does not, because it lacks the dot.
               if (s.equals(host)) {
                   for (String domailName : VALID_DOMAIN_NAME) {
                       if (host.endsWith(domailName)) return true;
                   }
                   for (String domailName : VALID_DOMAIN_NAME_THIRD_PARTY) {
                       if (host.endsWith(domailName)) return true;
                   }
               }
               return false;
           }
        });
             client = builder.build();
         return client;
         }
}
