/*
 * Tracks file transfer tasks by reference id and relays each task's lifecycle events to the
 * callbacks registered for that id. startDownload and startUpload derive the id from the URL and
 * local path. If a task with that id is still in mTaskMap they do not start another; otherwise
 * they store the task and hand it to a one-thread executor. Tasks report back through mHandler,
 * which wraps taskListener. Every ending event (pause, finish, cancel, fail, detail fail) drops
 * the task from mTaskMap and empties its callback list, so the same id can be started again later.
 */
package com.syvero.network.tooncloud;

import android.util.SparseArray;

import com.syvero.network.tooncloud.base.ContinueTaskRecord;
import com.solvotec.logger.log.ToonLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledThreadPoolExecutor;

abstract class SCManager {
    private static final String TAG = "SCManager";

    private SCHandler mHandler;
    /**
     * Running tasks keyed by reference id. An entry lives from execute() until the task's pause,
     * finish, cancel or fail event, and while it is present a second start with the same id is
     * skipped.
     */
    private SparseArray<SCTask> mTaskMap;
    /**
     * Callbacks per reference id. After an ending event a list is emptied but stays in the map, so
     * a later registerListener for the same id reuses that empty list.
     */
    private SparseArray<List<FileTransferCallback>> mCallbackMap;

    /**
     * Runs each task's execute() off the caller's thread. The constructor gives it a single
     * worker, so queued tasks start one at a time.
     */
    Executor mExecutor;

    /**
     * Relays task events to the callbacks registered under the task's id. Start and progress
     * events leave mTaskMap alone, while each ending event first removes the task and then
     * notifies and clears its listeners.
     */
    private SCTaskListener taskListener = new SCTaskListener() {

        @Override
        public void onStart(SCTask task) {
            int taskId = task.getReferenceId();
            List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
            if (callbacks != null) {
                for (FileTransferCallback callback : callbacks) {
                    callback.onStart(taskId);
                }
            }
        }

        @Override
        public void onProgress(SCTask task) {
            int taskId = task.getReferenceId();
            List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
            if (callbacks != null) {
                for (FileTransferCallback callback : callbacks) {
                    // The byte counts are read from the task's own fields, which the upload body
                    // updates as it streams.
                    callback.onProgress(taskId, task.mCurrentBytes, task.mTotalBytes);
                }
            }
        }

        @Override
        public void onPause(SCTask task) {
            int taskId = task.getReferenceId();
            // Dropping the paused task lets a later startDownload or startUpload with the same id
            // build and queue a fresh task.
            mTaskMap.remove(taskId);

            List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
            if (callbacks != null) {
                for (FileTransferCallback callback : callbacks) {
                    callback.onPause(taskId);
                }
                // Listeners are one-shot per run: after any ending event they must register again
                // to hear about a restarted task.
                callbacks.clear();
            }
        }

        @Override
        public void onFinish(SCTask task) {
            int taskId = task.getReferenceId();
            mTaskMap.remove(taskId);
            ContinueTaskRecord.finishTask(taskId);

            List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
            if (callbacks != null) {
                for (FileTransferCallback callback : callbacks) {
                    callback.onFinish(taskId, task.getResult());
                }
                callbacks.clear();
            }

            // Both upload task types get the upload message; any other task type is logged with
            // the download message.
            if (task instanceof SCUploadTask || task instanceof SCContinueUploadTask) {
                ToonLog.log_d(TAG, "上传成功 ---->url=" + task.mUrl);
            } else {
                ToonLog.log_d(TAG, "下载成功 ---->url=" + task.mUrl);
            }
        }

        @Override
        public void onCancel(SCTask task) {
            int taskId = task.getReferenceId();
            mTaskMap.remove(taskId);

            List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
            if (callbacks != null) {
                for (FileTransferCallback callback : callbacks) {
                    callback.onCancel(taskId);
                }
                callbacks.clear();
            }
        }

        @Override
        public void onFail(SCTask task) {
            int taskId = task.getReferenceId();
            mTaskMap.remove(taskId);

            List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
            if (callbacks != null) {
                for (FileTransferCallback callback : callbacks) {
                    callback.onFail(taskId);
                }
                callbacks.clear();
            }

            // The test here is the other way round: only SCDownloadTask gets the download message,
            // and every other type is logged as an upload failure.
            if (task instanceof SCDownloadTask) {
                ToonLog.log_d(TAG, "下载失败 ---->url=" + task.mUrl);
            } else {
                ToonLog.log_d(TAG, "上传失败 ---->url=" + task.mUrl);
            }
        }

        @Override
        public void onDetailFail(SCTask task, int code) {
            int taskId = task.getReferenceId();
            mTaskMap.remove(taskId);

            List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
            if (callbacks != null) {
                for (FileTransferCallback callback : callbacks) {
                    callback.onDetailFail(taskId, code, task.getResult());
                }
                callbacks.clear();
            }

            if (task instanceof SCDownloadTask) {
                ToonLog.log_d(TAG, "下载失败 ---->url=" + task.mUrl);
            } else {
                ToonLog.log_d(TAG, "上传失败 ---->url=" + task.mUrl);
            }
        }

    };

    /**
     * mHandler wraps taskListener, and startDownload and startUpload pass this handler to every
     * task they create.
     */
    public SCManager() {
        mCallbackMap = new SparseArray<>();
        mHandler = new SCHandler(taskListener);
        mTaskMap = new SparseArray<>();
        mExecutor = new ScheduledThreadPoolExecutor(1);
    }

    /***
     * 注册监听
     */
    public void registerListener(int taskId, FileTransferCallback callback) {
        // A null callback is ignored. The contains check keeps a given callback at most once per
        // id.
        if (callback == null) {
            return;
        }
        List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
        if (callbacks == null) {
            callbacks = new ArrayList<>();
            mCallbackMap.put(taskId, callbacks);
        }
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removing a callback from an unknown id, or one that was never added, does nothing.
     */
    public void unRegisterListener(int taskId, FileTransferCallback callback) {
        if (callback == null) {
            return;
        }
        List<FileTransferCallback> callbacks = mCallbackMap.get(taskId);
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /**
     * 开始下载
     *
     * @param url       文件在服务器上的地址
     * @param localPath 存在本地的完整路径
     * @return 任务引用id，失败时为-1
     */
    public int startDownload(String url, String localPath, String token) {
        // The target file must already exist before a download. A missing file, like a null URL or
        // path, returns -1 without starting anything.
        if (url == null || localPath == null || !new File(localPath).exists()) {
            return -1;
        }

        // Download ids hash only the URL. Two downloads of one URL to different paths therefore
        // share an id, and the second is not started while the first is still in mTaskMap; the
        // same id is returned either way.
        int id = SCTask.getReferenceId(url, localPath, false);
        if (mTaskMap.get(id) == null) {
            SCTask task = new SCDownloadTask(url, localPath, token, mHandler);
            execute(task);
        }

        return id;
    }

    /**
     * 开始上传
     *
     * @param url       文件需要上传到的服务器address
     * @param localPath 本地文件的完整路径
     * @return 任务引用id，失败时为-1
     */
    public int startUpload(String url, String localPath, String token, boolean isBlock) {
        if (url == null || localPath == null || !new File(localPath).exists()) {
            return -1;
        }
        // Upload ids hash the URL plus the path, so the same file sent to two endpoints gets two
        // different ids.
        int id = SCTask.getReferenceId(url, localPath, true);
        if (mTaskMap.get(id) == null) {
            SCTask task;
            // isBlock picks the continue-upload task. The flag does not enter the id, so a plain
            // and a block upload of the same URL and path cannot run at once.
            if (isBlock) {
                task = new SCContinueUploadTask(url, localPath, token, mHandler);
            } else {
                task = new SCUploadTask(url, localPath, token, mHandler);
            }
            execute(task);
        }

        return id;
    }

    private void execute(final SCTask task) {
        // The task is stored before it is queued. A pause or cancel issued right after the start
        // call therefore finds it even if the worker has not run it yet.
        mTaskMap.put(task.getReferenceId(), task);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    /**
     * Only tasks still in mTaskMap can be paused or cancelled; an unknown or already ended id is
     * ignored.
     */
    public synchronized void pause(int taskId) {
        SCTask task = mTaskMap.get(taskId);
        if (task != null) {
            task.pause();
        }
    }

    public void cancel(int taskId) {
        SCTask task = mTaskMap.get(taskId);
        if (task != null) {
            task.cancel();
        }
    }

}
