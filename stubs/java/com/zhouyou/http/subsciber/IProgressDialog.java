// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: supplies
// the dialog that ProgressDialogCallBack shows while a request runs.
package com.zhouyou.http.subsciber;

import android.app.Dialog;

public interface IProgressDialog {
    Dialog getDialog();
}
