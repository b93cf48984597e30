/*
 * Describes a source image for compression: its name, path, size and a stream to read its bytes.
 */
package com.welreren.content.business.util.compress;

import java.io.IOException;
import java.io.InputStream;

/**
 * 待压缩的图片
 */
public interface ICompressItem {

    String getName();

    String getPath();

    long getSize();

    InputStream open() throws IOException;
}
