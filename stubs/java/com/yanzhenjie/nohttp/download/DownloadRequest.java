// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a file download
// into a folder. Resuming (isRange) is not done: the file is always fetched whole.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.BasicRequest;
import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest extends BasicRequest {
    final String folder;
    final String fileName;
    final boolean deleteOnError;

    public DownloadRequest(String url, RequestMethod method, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        super(url, method);
        this.folder = fileFolder;
        this.fileName = fileName;
        this.deleteOnError = isDeleteOld;
    }
}
