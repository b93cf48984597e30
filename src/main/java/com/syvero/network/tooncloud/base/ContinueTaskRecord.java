/*
 * Stores the state of a block upload per task id, as JSON in a private SharedPreferences file
 * keyed by the id's decimal string. A record carries the next offset, the upload uuid, the file's
 * sha256 and a trace mark. saveContinueRecord writes a record, getContinueRecord reads it back,
 * and finishTask deletes it.
 */
package com.syvero.network.tooncloud.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvero.network.utils.JsonUtil;
import com.syvero.toon.common.utils.AppContextUtils;

/**
 * Where a block upload stands, saved per task id so that an interrupted upload resumes at its
 * offset, even after a restart.
 */
public class ContinueTaskRecord {
    private static final String SP_NAME = "sc_continue_record";

    /**
     * taskId is the key the record is saved under. Set it before saving, since an unset id saves
     * under "0".
     */
    private int taskId;
    private long offset;
    private String uuid;
    private String sha256;
    private String trace_reserve_mark;

    private static SharedPreferences getSP() {
        return AppContextUtils.getAppContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the saved record of the task, or null when it has none
     */
    public static ContinueTaskRecord getContinueRecord(int taskId) {
        // A task with no stored entry gets null.
        String json = getSP().getString(String.valueOf(taskId), null);
        return json == null ? null : JsonUtil.gson().fromJson(json, ContinueTaskRecord.class);
    }

    public static void saveContinueRecord(ContinueTaskRecord record) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously.
        getSP().edit().putString(String.valueOf(record.taskId), JsonUtil.gson().toJson(record)).apply();
    }

    public static void finishTask(int taskId) {
        getSP().edit().remove(String.valueOf(taskId)).apply();
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSha256() {
        return sha256;
    }

    public void setSha256(String sha256) {
        this.sha256 = sha256;
    }

    public void setTrace_reserve_mark(String trace_reserve_mark) {
        this.trace_reserve_mark = trace_reserve_mark;
    }
}
