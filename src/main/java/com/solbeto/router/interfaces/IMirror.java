package com.solbeto.router.interfaces;

import com.solbeto.router.ParamsWrapper;

/**
 * A generated table of one provider's paths.
 */
public interface IMirror {

    void invoke(String path, ParamsWrapper wrapper) throws Exception;
}
