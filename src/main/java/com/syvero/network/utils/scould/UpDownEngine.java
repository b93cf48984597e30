package com.syvero.network.utils.scould;

import com.syvero.network.utils.scould.bean.DownInfo;
import com.syvero.network.utils.scould.bean.UpInfo;

/**
 * Carries out the uploads and downloads that UpDownManager is given.
 */
public interface UpDownEngine {
    void upload(UpInfo upInfo);

    void download(DownInfo downInfo);
}
