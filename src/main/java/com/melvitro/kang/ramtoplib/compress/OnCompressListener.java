/*
 * Callbacks for a compression run: one start, then a result or an error per file.
 */
package com.melvitro.kang.ramtoplib.compress;

import java.io.File;

/**
 * 压缩回调，均在主线程；每个文件回调一次 onSuccess 或 onError
 */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
