package com.syvero.forum.content.lib.content.detail.impl;

import com.syvero.forum.content.lib.content.detail.IContentDetailInput;

/**
 * 详情请求参数，由调用处提供各id
 */
public abstract class AContentDetailInput implements IContentDetailInput {
}
