// Replacement for NoHttp 1.1.x (com.yanzhenjie.nohttp), which no registry serves: a part of a
// multipart upload.
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {
    String getFileName();

    String getMimeType();

    long getLength();

    void onWriteBinary(OutputStream out) throws IOException;
}
