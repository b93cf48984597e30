/*
 * Adapts a file path to the item interface the engine reads: name, absolute path, byte length, and
 * a new input stream per open() call.
 */
package com.welreren.content.business.util.compress;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class CompressItem implements ICompressItem {

    private File file;

    public CompressItem(String filePath) {
        // A null or empty path leaves file null. The name and path getters then return null, size
        // returns 0, and open() returns null.
        if(!TextUtils.isEmpty(filePath)) {
            this.file = new File(filePath);
        }
    }

    @Override
    public String getName() {
        return file != null ? file.getName() : null;
    }

    @Override
    public String getPath() {
        return file != null ? file.getAbsolutePath() : null;
    }

    @Override
    public long getSize() {
        return file != null ? file.length() : 0;
    }

    @Override
    public InputStream open() throws IOException {
        return file != null ? new FileInputStream(file) : null;
    }

}
