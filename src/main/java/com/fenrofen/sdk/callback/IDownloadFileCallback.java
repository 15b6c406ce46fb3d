/*
 * Reports a file download: progress with sizes, a progress value and speed, then the file or an
 * error.
 */
package com.fenrofen.sdk.callback;

import java.io.File;
import com.fenrofen.sdk.bean.*;

public interface IDownloadFileCallback {
    void onSuccess(File file);
    void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed);
    void onError(int code, String msg);
}
