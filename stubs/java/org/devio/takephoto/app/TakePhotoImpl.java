// Replacement for TakePhoto 4 (org.devio.takephoto), which no registry serves: starts the camera app
// (ACTION_IMAGE_CAPTURE into the given Uri) or the gallery (ACTION_GET_CONTENT, several images when
// the limit allows) and hands the original paths of the result to the TakeResultListener.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class TakePhotoImpl implements TakePhoto {
    private static final int RC_CAPTURE = 0x3F02;
    private static final int RC_PICK = 0x3F03;

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private int limit = 1;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(fragment);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        outPutUri = savedInstanceState.getParcelable("takephoto.outPutUri");
        limit = savedInstanceState.getInt("takephoto.limit", 1);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.outPutUri", outPutUri);
        outState.putInt("takephoto.limit", limit);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        this.outPutUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, RC_CAPTURE);
    }

    @Override
    public void onPickMultiple(int limit) {
        this.limit = limit;
        // This opens the system ACTION_GET_CONTENT chooser, and the limit is applied only after it
        // returns, by dropping extra images; TakePhoto's onPickMultiple opens its own album
        // picker, which enforces the limit while the user selects.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, limit > 1);
        start(intent, RC_PICK);
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(result(new ArrayList<TImage>()), "没有可用的应用: " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_CAPTURE && requestCode != RC_PICK) return;
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        ArrayList<TImage> images = new ArrayList<>();
        try {
            if (requestCode == RC_CAPTURE) {
                String path = path(outPutUri);
                if (path == null || !new File(path).isFile() || new File(path).length() == 0) {
                    listener.takeFail(result(images), "拍照没有生成图片");
                    return;
                }
                images.add(new TImage(path));
            } else {
                ArrayList<Uri> uris = new ArrayList<>();
                ClipData clip = data == null ? null : data.getClipData();
                if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
                else if (data != null && data.getData() != null) uris.add(data.getData());
                for (Uri uri : uris) {
                    if (images.size() >= limit) break;
                    images.add(new TImage(path(uri)));
                }
            }
        } catch (Exception e) {
            listener.takeFail(result(images), "读取图片失败: " + e.getMessage());
            return;
        }
        listener.takeSuccess(result(images));
    }

    private static TResult result(ArrayList<TImage> images) {
        return new TResult(images);
    }

    // A content Uri without a file path behind it is copied into the cache dir, so callers always get a file.
    private String path(Uri uri) throws Exception {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        Context ctx = contextWrap.getActivity();
        Cursor c = ctx.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    int i = c.getColumnIndex(MediaStore.Images.Media.DATA);
                    String p = i < 0 ? null : c.getString(i);
                    if (p != null && new File(p).isFile()) return p;
                }
            } finally {
                c.close();
            }
        }
        File out = new File(ctx.getCacheDir(), "takephoto_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        InputStream in = ctx.getContentResolver().openInputStream(uri);
        if (in == null) throw new java.io.FileNotFoundException(uri.toString());
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
        } finally {
            in.close();
            os.close();
        }
        return out.getPath();
    }
}
