/*
 * Gives a BaseFragment the same photo picking and capture as the TakePhoto activity base, using
 * the fragment as the TakePhoto host. getTakePhoto lazily builds the proxied instance, and the
 * fragment forwards onCreateView, onActivityResult and onSaveInstanceState to it. The
 * startTakePhoto chooser leads to single or multiple picking, and the library callbacks end in
 * onTakePhotoResult. Permission checks go through invoke, which stores a pending request, and
 * onRequestPermissionsResult, which resumes it with the cached holding activity.
 */
package com.dalvilia.owner.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public abstract class BaseTakePhotoFragment extends BaseFragment implements TakePhoto.TakeResultListener,
        InvokeListener {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the layout is inflated so TakePhoto reads back its saved state ahead of
        // initView in onViewCreated.
        getTakePhoto().onCreate(savedInstanceState);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void takeSuccess(TResult result) {
        // A missing result and then an empty image list are checked in order; success true only
        // follows when both pass.
        if (isEmpty(result)) {
            onTakePhotoResult(false, result, "没有取得返回图片!");
            return;
        }
        if (isEmpty(result.getImages())) {
            onTakePhotoResult(false, result, "没有选择任何图片!");
            return;
        }
        onTakePhotoResult(true, result, "选择完成");


    }

    protected abstract void onTakePhotoResult(boolean success, TResult result, String message);
    @Override
    public void takeCancel() {

    }

    @Override
    public void takeFail(TResult result, String msg) {
        onTakePhotoResult(false, result, msg);
    }

    /**
     * chouqu true captures into a new file from getFileUri; false opens the picker limited to one
     * image.
     */
    public void pickImageSingle(boolean chouqu) {
        if (chouqu) {
            getTakePhoto().onPickFromCapture(getFileUri());
        } else {
            getTakePhoto().onPickMultiple(1);
        }


    }

    public void pickImageMultipleInfinite(boolean chouqu) {
        if (chouqu) {
            getTakePhoto().onPickFromCapture(getFileUri());
        } else {
            // The picker limit here is 12 images.
            getTakePhoto().onPickMultiple(12);
        }

    }

    public void startTakePhoto(final boolean onlyOne) {

        // context is set on attach and cleared in onDestroy, so call this only while the fragment
        // is attached.
        new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{"相册", "拍照", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 opens the picker and 1 the camera; index 2 only dismisses.
                        if (which == 0) {
                            if (onlyOne) {
                                pickImageSingle(false);
                            } else {
                                pickImageMultipleInfinite(false);
                            }
                        } else if (which == 1) {
                            if (onlyOne) {
                                pickImageSingle(true);
                            } else {
                                pickImageMultipleInfinite(true);
                            }
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // TakePhoto gets its capture and picker results from here, which is what leads to
        // takeSuccess or takeFail.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getTakePhoto().onSaveInstanceState(outState);
    }

    private Uri getFileUri() {
        // The millisecond timestamp gives each capture its own file name; the parent folders are
        // made first when missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/HaiZhuangZhuShou/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    private TakePhoto takePhoto;
    private InvokeParam invokeParam;

    public TakePhoto getTakePhoto() {
        // Built once on first use and bound to this fragment, so TakePhoto calls pass through
        // invoke for a permission check.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        // WAIT marks a permission request in flight; the parameter is kept for
        // onRequestPermissionsResult to resume.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The cached holding activity is passed as host; it is null after onDestroy.
        PermissionManager.handlePermissionsResult(activity, type, invokeParam, this);
    }
}
