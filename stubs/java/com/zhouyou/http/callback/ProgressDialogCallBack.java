// Replacement for the app's fork of RxEasyHttp (com.zhouyou.http), which no registry serves: a
// callback that shows the IProgressDialog's dialog while the request runs and cancels the request
// when the dialog is cancelled.
package com.zhouyou.http.callback;

import android.app.Dialog;
import android.content.DialogInterface;

import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import io.reactivex.disposables.Disposable;

public abstract class ProgressDialogCallBack<T> extends CallBack<T> {
    private final IProgressDialog progressDialog;
    private Dialog dialog;
    private Disposable disposable;

    public ProgressDialogCallBack(IProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /** Receives the running request before onStart. */
    public void subscription(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onStart() {
        dialog = progressDialog == null ? null : progressDialog.getDialog();
        if (dialog == null) return;
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (disposable != null && !disposable.isDisposed()) disposable.dispose();
            }
        });
        if (!dialog.isShowing()) dialog.show();
    }

    @Override
    public void onCompleted() {
        dismiss();
    }

    @Override
    public void onError(ApiException e) {
        dismiss();
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
