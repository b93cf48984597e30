/*
 * Entry points for compressing pictures by path. The two Sync methods wrap a path in a
 * CompressItem, run the engine on the calling thread and turn any exception into null.
 * toFilesAsync runs toFileSync for many paths on the io scheduler, at most concurrency at a time.
 * It gathers the results on the Android main thread and reports them through CompressCallback.
 */
package com.welreren.content.business.util.compress;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PicCompressUtil {


    public static Bitmap toBitmapSync(String originPicPath, CompressConfig config) {
        if (TextUtils.isEmpty(originPicPath) || config == null) {
            return null;
        }
        try {
            CompressItem originItem = new CompressItem(originPicPath);
            Bitmap resultBitmap = CompressEngine.compressToBitmap(originItem, config);
            return resultBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public static String toFileSync(String originPicPath, CompressConfig config) {
        if (TextUtils.isEmpty(originPicPath) || config == null) {
            return null;
        }
        try {
            CompressItem originItem = new CompressItem(originPicPath);
            String resultPath = CompressEngine.compressToFile(originItem, config);
            return resultPath;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @param originPics  原始图片列表
     * @param config      压缩配置
     * @param callback    压缩结果回调（主线程）
     * @param concurrency 最大并发数
     */
    public static void toFilesAsync(List<String> originPics, final CompressConfig config,
                                    final CompressCallback callback, int concurrency) {
        // A null list or config returns without ever calling the callback.
        if (originPics == null || config == null) {
            return;
        }
        final int picSize = originPics.size();
        final AtomicInteger handledSize = new AtomicInteger();
        // Results are added in completion order, not input order. Each output carries its origin
        // index so the caller can restore the order.
        final List<CompressOutput> compressOutputs = Collections.synchronizedList(new ArrayList<CompressOutput>(picSize));
        List<Observable<CompressOutput>> observables = new ArrayList<>(picSize);
        for (int index = 0; index < originPics.size(); index++) {
            final CompressOutput compressOutput = new CompressOutput(index, originPics.get(index));
            observables.add(Observable.just(compressOutput)
                    .map(new Func1<CompressOutput, CompressOutput>() {
                        @Override
                        public CompressOutput call(CompressOutput compressOutput) {
                            // toFileSync catches exceptions itself and returns null, so a failed
                            // picture usually still arrives with a null result path.
                            String compressedPath = toFileSync(compressOutput.getOriginPath(), config);
                            compressOutput.setResultPath(compressedPath);
                            return compressOutput;
                        }
                    })
                    .onErrorReturn(new Func1<Throwable, CompressOutput>() {
                        @Override
                        public CompressOutput call(Throwable throwable) {
                            return CompressOutput.getFailCompressOutput();
                        }
                    })
                    .subscribeOn(Schedulers.io())
            );
        }

        // merge subscribes to at most concurrency inner observables at once. Both handlers below
        // run on the main thread, so handledSize and the list are only updated there.
        Observable.merge(observables, concurrency).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<CompressOutput>() {
                    @Override
                    public void call(CompressOutput compressOutput) {
                        // Every emission is counted, including outputs with a negative index that
                        // are not stored, so the count still reaches picSize.
                        handledSize.getAndIncrement();
                        if (compressOutput != null && compressOutput.getOriginIndex() >= 0) {
                            compressOutputs.add(compressOutput);
                        }
                        // onSuccess fires once, on the last emission. With an empty input list
                        // nothing is emitted, so no callback runs.
                        if (handledSize.get() == picSize && callback != null) {
                            callback.onSuccess(compressOutputs);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            // The error path reports the throwable with a null message and no
                            // partial results.
                            callback.onFail(throwable, null);
                        }
                    }
                });
    }

    public interface CompressCallback {
        void onSuccess(List<CompressOutput> compressOutputs);

        void onFail(Throwable error, String message);
    }

}
