/* Stand-in for the QQ open SDK (not served by any registry): the listener of its login and user-info calls. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
