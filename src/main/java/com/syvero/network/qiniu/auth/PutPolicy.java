package com.syvero.network.qiniu.auth;

import com.syvero.network.qiniu.auth.digest.Mac;
import com.syvero.network.qiniu.utils.UrlSafeBase64;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The upload policy a token grants: where files go (scope: "bucket" or "bucket:key"), until when,
 * and the persistent processing to run on them.
 */
public class PutPolicy {
    public final String scope;
    public String persistentOps;
    public String persistentPipeline;
    /** Seconds the token stays valid. */
    public long expires;

    public PutPolicy(String scope) {
        this.scope = scope;
    }

    /**
     * @return "accessKey:sign:encodedPolicy"
     */
    public String token(Mac mac) throws AuthException, JSONException {
        JSONObject policy = new JSONObject();
        policy.put("scope", scope);
        policy.put("deadline", System.currentTimeMillis() / 1000 + (expires > 0 ? expires : 3600));
        if (persistentOps != null && persistentOps.length() > 0) {
            policy.put("persistentOps", persistentOps);
        }
        if (persistentPipeline != null && persistentPipeline.length() > 0) {
            policy.put("persistentPipeline", persistentPipeline);
        }
        String encoded = UrlSafeBase64.encodeToString(policy.toString());
        return mac.sign(encoded.getBytes()) + ":" + encoded;
    }
}
