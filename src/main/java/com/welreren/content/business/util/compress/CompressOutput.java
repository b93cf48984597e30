/*
 * Result record for one compressed image: the index and source path are fixed, and the result path
 * is filled in after compression.
 */
package com.welreren.content.business.util.compress;

/**
 * 一张图片的压缩结果: 在输入中的下标、原路径和压缩后的路径; 下标为-1表示压缩失败
 */
public class CompressOutput {

    private final int originIndex;

    private final String originPath;

    /**
     * Stays null until setResultPath is called; the failure instance has index -1 and null paths.
     */
    private String resultPath;

    public CompressOutput(int originIndex, String originPath) {
        this.originIndex = originIndex;
        this.originPath = originPath;
    }

    public static CompressOutput getFailCompressOutput() {
        return new CompressOutput(-1, null);
    }

    public int getOriginIndex() {
        return originIndex;
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }
}
