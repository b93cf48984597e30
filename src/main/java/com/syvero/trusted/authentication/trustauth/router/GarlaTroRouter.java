/*
 * Forwards certificate import, signing, account-list and logout requests to other modules through
 * AndroidRouter, addressing each by a scheme, module and path string and passing named arguments
 * in a HashMap. Callers reach one shared instance through getInstance, while quitTCloudLogin is
 * static. Methods that read getValue return the routed result right away and cast it. Methods that
 * use call(Reject) handle only the failure path, logging or printing the exception.
 */
package com.syvero.trusted.authentication.trustauth.router;

import android.app.Application;

import com.syvero.tlog.TLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.List;

public class GarlaTroRouter {
    private GarlaTroRouter() {
    }

    public static GarlaTroRouter getInstance() {
        // The nested holder creates the instance when Inner is first touched, so construction is
        // lazy and class initialisation runs it once.
        return Inner.instance;
    }

    /**
     * The promise is returned unconsumed so the caller decides how to read the import result; the
     * map keys are the names the "/importCertificate" route receives.
     */
    public CPromise importCertificates(String path, String temail, String password) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("path", path);
        map.put("password", password);
        map.put("temail", temail);

        return AndroidRouter.open("toon",
                "chat",
                "/importCertificate",
                map);
    }

    public void importCertSuccess(Application application, List<String> temailList, boolean personal) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("application", application);
        map.put("temailList", temailList);
        map.put("personal", personal);

        // Nothing reads a result here; only failures are handled, by printing the stack trace.
        AndroidRouter.open("toon",
                "chat",
                "/importCertSuccess",
                map).call(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public String eccSign(String temail, String input) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("temail", temail);
        map.put("input", input);

        // getValue is read synchronously and cast to String, so a result of another type throws
        // ClassCastException.
        return (String) AndroidRouter.open("toon",
                "chat",
                "/eccSign",
                map).getValue();
    }

    public boolean logout() {
        // Casting to Boolean and unboxing throws NullPointerException if the route yields null.
        return (Boolean) AndroidRouter.open("tmail",
                "message",
                "/appAccountLogout").getValue();
    }

    public static void quitTCloudLogin() {
        // An empty map is still passed, and a failure is logged under the "quitTcloud" tag with
        // the exception's localized message.
        AndroidRouter.open("toon", "tcloud",
                "/quitTCloudLogin", new HashMap<>()).call(new Reject() {
            @Override
            public void call(Exception e) {
                TLog.logE("quitTcloud", "quitTCloudLogin is failed :" + e.getLocalizedMessage());
            }
        });
    }

    public List<String> getTemailList() {
        return (List<String>) AndroidRouter.open("toon",
                "chat",
                "/getTemailList").getValue();
    }

    public void removeTemail(String temail) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("temail", temail);
        List<String> temailList = (List<String>) AndroidRouter.open("toon",
                "chat",
                "/removeTemail",
                map).getValue();
    }

    private static class Inner {
        private static GarlaTroRouter instance = new GarlaTroRouter();
    }

}
