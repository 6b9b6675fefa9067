/*
 * Wraps NoHttp behind two lazily created shared queues: a string-request queue created with size 5
 * and a download queue created with size 3. The public overloads fill in AppDataConfig.URL, POST
 * or a save folder, then delegate to one core method per kind: plain request, multi-file upload,
 * single-file upload, synchronous request or download. Before a picture is uploaded, one wider
 * than 1000 px is rescaled, and a "_reSize.jpg" copy is written beside it and sent in its place.
 * The synchronous calls block and return the Response, and getRxRequest wraps one of them in an
 * RxJava Observable. Every asynchronous method replaces a null listener with a no-op one.
 */
package com.dalvilia.owner.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.util.LogUtils;
import com.dalvilia.owner.config.AppDataConfig;
import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoHttpUtils {

    /**
     * Tag given to NoHttp's Logger by both queue getters, together with turning debug output off.
     */
    private static final String TAG = "(L: NoHttp -> )";

    /**
     * 请求.
     */
    private static RequestQueue instance;
    /**
     * Lazy singleton shared by every asynchronous request here and by ReLogin. Synchronized so
     * that concurrent first calls still create only one queue. The Logger settings are applied
     * only when the queue is first created.
     */
    public static synchronized RequestQueue getInstance() {
        if (instance == null) {
            instance = NoHttp.newRequestQueue(5);
            Logger.setDebug(false);
            Logger.setTag(TAG);
        }
        return instance;
    }

    /**
     * 下载.
     */
    private static DownloadQueue instance_Download;
    /**
     * Same lazy, synchronized pattern, but for a separate queue used only by the download methods.
     */
    public static synchronized DownloadQueue getInstance_Download() {
        if(instance_Download==null){
            instance_Download=NoHttp.newDownloadQueue(3);
            Logger.setDebug(false);
            Logger.setTag(TAG);
        }
        return instance_Download;
    }

    /**
     * Private constructor, because the class holds only static members.
     */
    private NoHttpUtils() {
    }

    /**
     * @param desc       描述
     * @param params     请求参数
     * @param requestMap 请求结果回调
     */
    public static Request request(int what, String desc, RequestMethod method, String url, Map<String, Object> params, OnResponseListener<String> requestMap) {
        // Core string request: the URL and method are fixed at creation, params are added only
        // when non-null, and the request is queued under what, which is echoed back to every
        // listener callback.
        final Request<String> stringRequest = NoHttp.createStringRequest(url, method);
        if (params != null) {
            stringRequest.add(params);
        }
        if (desc != null && desc.length() > 0) {
            Request getRequest = NoHttp.createStringRequest(url, RequestMethod.GET).add(params);
        }

        // A null listener is swapped for one that ignores all callbacks, so the queue always gets
        // a listener and the response is simply dropped.
        if (requestMap == null) {
            requestMap = new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, final Response<String> response) {
                }

                @Override
                public void onFailed(int what, final Response<String> response) {
                }

                @Override
                public void onFinish(int what) {

                }
            };
        }
        // Queued asynchronously on the shared queue. The request is returned so the caller can
        // keep a handle to it, for example to cancel it.
        getInstance().add(what, stringRequest, requestMap);
        return stringRequest;
    }

    /**
     * Same as the four-argument request overload: POST to AppDataConfig.URL.
     */
    public static Request requestPost(int what, String desc, Map<String, Object> params, OnResponseListener<String> requestMap) {
        return request(what, desc, RequestMethod.POST, AppDataConfig.URL, params, requestMap);
    }

    public static Request request(int what, String desc, Map<String, Object> params, OnResponseListener<String> requestMap) {
        return request(what, desc, RequestMethod.POST, AppDataConfig.URL, params, requestMap);
    }

    /**
     * Caller-chosen method, but still sent to AppDataConfig.URL.
     */
    public static Request request(int what, String desc, RequestMethod method, Map<String, Object> params, OnResponseListener<String> requestMap) {
        return request(what, desc, method, AppDataConfig.URL, params, requestMap);
    }

    /**
     * Sends every file under the single key "file" (see the key rule in the core requestFiles).
     */
    public static Request requestFiles(int what, String desc, Map<String, Object> params, List<File> files, OnResponseListener<String> requestMap, OnUploadListener uploadListener) {
        List<String> fileKey = new ArrayList<>();
        fileKey.add("file");
        return requestFiles(what, desc, RequestMethod.POST, AppDataConfig.URL, params, fileKey, files, requestMap, uploadListener);
    }

    public static Request requestFiles(int what, String desc, Map<String, Object> params, List<String> fileKey, List<File> files, OnResponseListener<String> requestMap, OnUploadListener uploadListener) {
        return requestFiles(what, desc, RequestMethod.POST, AppDataConfig.URL, params, fileKey, files, requestMap, uploadListener);
    }

    public static Request requestFiles(int what, String desc, RequestMethod method, String url, Map<String, Object> params, List<String> fileKey, List<File> filess, OnResponseListener<String> requestMap, OnUploadListener uploadListener) {
        // Core multi-file upload: files are attached first, params after them, and the request is
        // then queued asynchronously.
        final Request<String> stringRequest = NoHttp.createStringRequest(url, method);

        if (fileKey != null && filess != null) {
            for (int i = 0; i < filess.size(); i++) {
                File files = filess.get(i);
                // Only existing picture files are checked for resizing. Missing or non-picture
                // files are still attached as they are.
                if (files.exists() && UUtils.isPicture(files.getPath())) {
                    // 宽度超过1000的图片先缩放保存再上传
                    boolean isZip = false;
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    // Decodes the whole bitmap, which both supplies the pixels to rescale and
                    // fills op.outWidth.
                    Bitmap bmp = BitmapFactory.decodeFile(files.getPath(), op);
                    // Example: a 3000 px wide /sdcard/a.jpg is passed to fitBitmap with 1000 and
                    // saved as /sdcard/a.jpg_reSize.jpg at quality 95. An image exactly 1000 px
                    // wide is left as it is.
                    if (op.outWidth > 1000) {
                        Bitmap photo = null;
                        if (bmp != null) {
                            photo = ImageUtils.fitBitmap(bmp, 1000);
                        }
                        if (photo != null) {
                            isZip = ImageUtils.saveMyBitmap(photo, files.getPath() + "_reSize.jpg", 95);
                        }
                    }
                    // The resized path replaces the original only when saveMyBitmap returned true.
                    // Otherwise the original file is uploaded.
                    if (isZip) {
                        files = new File(files.getPath() + "_reSize.jpg");
                    }
                }

                List<Binary> binaryList = new ArrayList<>();
                // Each file gets its own one-element binary list. The upload listener is
                // registered with what 0 on every file, so all of them report progress under that
                // same value.
                FileBinary fileBinary = new FileBinary(files);
                if (uploadListener != null) {
                    fileBinary.setUploadListener(0, uploadListener);
                }
                binaryList.add(fileBinary);
                String fileK = null;
                // With exactly one key, all files share it. Otherwise file i uses key i, so
                // fileKey must hold at least as many entries as there are files.
                if (fileKey.size() == 1) {
                    fileK = fileKey.get(0);
                } else {
                    fileK = fileKey.get(i);
                }
                stringRequest.add(fileK, binaryList);
            }
        }

        // Plain params are added after the file parts.
        if (params != null) {
            stringRequest.add(params);
        }

        if (requestMap == null) {
            requestMap = new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, final Response<String> response) {
                }

                @Override
                public void onFailed(int what, final Response<String> response) {

                }

                @Override
                public void onFinish(int what) {

                }
            };
        }
        getInstance().add(what, stringRequest, requestMap);
        return stringRequest;
    }

    public static Response<String> requestSyncFiles(String desc, Map<String, Object> params, List<File> fileList, OnUploadListener uploadListener) {
        // Blocking upload to AppDataConfig.URL by POST. Params are added first, then the files.
        final Request<String> stringRequest = NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.POST);

        List<Binary> binaryList = new ArrayList<>();
        FileBinary fileBinary = null;

        if (params != null) {
            stringRequest.add(params);
        }

        // 只上传存在的图片文件
        for (int i = 0; i < fileList.size(); i++) {
            File files = fileList.get(i);
            if (files.exists() && UUtils.isPicture(files.getPath())) {
                boolean isZip = false;
                BitmapFactory.Options op = new BitmapFactory.Options();
                Bitmap bmp = BitmapFactory.decodeFile(files.getPath(), op);
                if (op.outWidth > 1000) {
                    Bitmap photo = null;
                    if (bmp != null) {
                        photo = ImageUtils.fitBitmap(bmp, 1000);
                    }
                    if (photo != null) {
                        isZip = ImageUtils.saveMyBitmap(photo, files.getPath() + "_reSize.jpg", 95);
                    }
                }
                if (isZip) {
                    files = new File(files.getPath() + "_reSize.jpg");
                }
                // fileBinary is overwritten on each pass, so after the loop it holds the last file
                // attached.
                fileBinary = new FileBinary(files);
                binaryList.add(fileBinary);
            }
        }
        // Only the last attached file gets the upload listener. When no file was attached, no
        // listener is set.
        if (fileBinary != null && uploadListener != null) {
            fileBinary.setUploadListener(0, uploadListener);
        }

        // All files go under the key "File", while requestFiles defaults to "file".
        stringRequest.add("File", binaryList);
        // 60000 ms gives a 60-second read timeout for this upload.
        stringRequest.setReadTimeout(60000);

        // Runs on the calling thread and returns when the response arrives. Android forbids
        // network calls on the main thread, so callers must run this elsewhere.
        return NoHttp.startRequestSync(stringRequest);
    }


    public static Request requestFile(int what, String desc, RequestMethod method, String url, Map<String, Object> params, String fileKey, File record, OnResponseListener<String> requestMap, OnUploadListener uploadListener) {
        // Core single-file upload. Params are added first, then the one file part, and the request
        // is queued asynchronously.
        final Request<String> stringRequest = NoHttp.createStringRequest(url, method);

        if (params != null) {
            stringRequest.add(params);
        }

        // Both a key and a file are needed. If either is null, the request carries only params.
        if (fileKey != null && record != null) {
            File files = record;
            if (record.exists() && UUtils.isPicture(record.getPath())) {
                // Logs the picture's width before the resize check.
                LogUtils.d("图片: " + ImageUtils.getImageW(record.getPath()));
                boolean isZip = false;
                BitmapFactory.Options op = new BitmapFactory.Options();
                Bitmap bmp = BitmapFactory.decodeFile(record.getPath(), op);
                if (op.outWidth > 1000) {
                    Bitmap photo = null;
                    if (bmp != null) {
                        photo = ImageUtils.fitBitmap(bmp, 1000);
                    }
                    if (photo != null) {
                        isZip = ImageUtils.saveMyBitmap(photo, record.getPath() + "_reSize.jpg", 95);
                    }
                }
                if (isZip) {
                    files = new File(record.getPath() + "_reSize.jpg");
                }
            }

            // files is still the original record unless the resized copy was saved.
            FileBinary fileBinary = new FileBinary(files);
            if (uploadListener != null) {
                fileBinary.setUploadListener(0, uploadListener);
            }
            // The single binary is added directly under fileKey, not wrapped in a list.
            stringRequest.add(fileKey, fileBinary);
        }

        if (requestMap == null) {
            requestMap = new OnResponseListener<String>() {
                @Override
                public void onStart(int what) {

                }

                @Override
                public void onSucceed(int what, final Response<String> response) {
                }

                @Override
                public void onFailed(int what, final Response<String> response) {

                }

                @Override
                public void onFinish(int what) {

                }
            };
        }
        getInstance().add(what, stringRequest, requestMap);
        return stringRequest;
    }

    /**
     * POST to AppDataConfig.URL.
     */
    public static Request requestFile(int what, String desc, Map<String, Object> params, String fileKey, File record, OnResponseListener<String> requestMap, OnUploadListener uploadListener) {
        return requestFile(what, desc, RequestMethod.POST, AppDataConfig.URL, params, fileKey, record, requestMap, uploadListener);
    }

    /**
     * 同步.
     *
     * @param desc   描述
     * @param params 请求参数
     */
    public static Response<String> syncStringRequest(String desc, Map<String, Object> params) {
        // Posts to AppDataConfig.URL.
        return syncStringRequest(desc, AppDataConfig.URL, params);
    }

    public static Response<String> syncStringRequest(String desc, String url, Map<String, Object> params) {
        // The method is always POST, whatever the URL.
        final Request<String> stringRequest = NoHttp.createStringRequest(url, RequestMethod.POST);

        stringRequest.add(params);

        if (desc != null && desc.length() > 0) {
            Request getRequest = NoHttp.createStringRequest(url, RequestMethod.GET).add(params);
        }

        // Blocks the calling thread until the response or a failure arrives.
        return NoHttp.startRequestSync(stringRequest);
    }

    public static Observable<String> getRxRequest(final String desc, final Map<String, Object> params) {
        // Each subscription runs a fresh blocking request on the io scheduler and delivers its
        // result on the Android main thread.
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                Response<String> s = syncStringRequest(desc, params);
                // The request may finish after the subscriber has disposed. Each emission is
                // therefore preceded by a disposal check, so nothing is delivered to a disposed
                // emitter.
                if (e.isDisposed()) {
                    return;
                }

                // isSucceed covers the transport. The JsonUtil checks then inspect the body for
                // the server's own status.
                if (s.isSucceed()) {
                    if (JsonUtil.isOK(s.get())) {
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onNext(s.get());
                        e.onComplete();
                    } else if (JsonUtil.IsExpired(s.get())) {
                        if (e.isDisposed()) {
                            return;
                        }
                        e.onError(new Exception("TokenExpired"));
                    } else {
                        if (e.isDisposed()) {
                            return;
                        }
                        // Any other server-side failure is reported with the message that JsonUtil
                        // extracts from the body.
                        e.onError(new Exception(JsonUtil.showMessage(s.get())));
                    }
                } else {
                    if (e.isDisposed()) {
                        return;
                    }
                    // Transport failure: a fixed network-problem message, with no body inspection.
                    e.onError(new Exception("网络不佳,请检查网络设置"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Response syncBeanRequest(String desc, Class<?> clazz, Map<String, Object> params) {
        // Uses AppDataConfig.URL and POST. The body is parsed into an instance of clazz rather
        // than kept as a string.
        JavaBeanRequest request = new JavaBeanRequest<>(clazz);
        request.add(params);

        if (desc != null && desc.length() > 0) {
            Request getRequest = NoHttp.createStringRequest(AppDataConfig.URL, RequestMethod.GET).add(params);
        }


        // Blocking. The raw Response's get() returns the parsed clazz object.
        return NoHttp.startRequestSync(request);
    }

    /**
     * @param url    下载连接
     * @param method 请求方式
     * @param folder 文件保存的文件夹
     * @param file   文件保存的文件名，如果不指定，框架会自动填充文件名
     * @param range  是否支持断点下载
     * @param deleteOnError 下载失败的时候是否删除已经下载的
     */
    public static void download(int what, String desc, String url, RequestMethod method, String folder, String file, boolean range, boolean deleteOnError, DownloadListener downloadListener) {
        // Core download: range controls resuming a partial file, and deleteOnError removes the
        // partial file after a failure.
        DownloadRequest downloadRequest = NoHttp.createDownloadRequest(url,method,folder,file,range,deleteOnError);

        // A null listener is replaced by a no-op one, so the download runs unobserved.
        if (downloadListener == null) {
            downloadListener = new DownloadListener() {
                @Override
                public void onDownloadError(int what, Exception exception) {

                }

                @Override
                public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {

                }

                @Override
                public void onProgress(int what, int progress, long fileCount, long speed) {

                }

                @Override
                public void onFinish(int what, String filePath) {

                }

                @Override
                public void onCancel(int what) {

                }
            };
        }


        // Queued on the separate download queue, not the request queue.
        getInstance_Download().add(what,downloadRequest,downloadListener);

    }

    /**
     * @param url    下载连接
     * @param folder 文件保存的文件夹
     * @param file   文件保存的文件名，如果不指定，框架会自动填充文件名
     * @param deleteOnError 下载失败的时候是否删除已经下载的
     */
    public static void download(int what, String desc, String url, String folder, String file, boolean deleteOnError, DownloadListener downloadListener) {
        // POST, no range resume.
        download(what, desc, url, RequestMethod.POST,folder, file,false,deleteOnError, downloadListener);
    }
    /**
     * @param url    下载连接
     * @param file   文件保存的文件名，如果不指定，框架会自动填充文件名
     * @param deleteOnError 下载失败的时候是否删除已经下载的
     */
    public static void download(int what, String desc, String url, String file, boolean deleteOnError, DownloadListener downloadListener) {
        // Saves under the external storage root plus "/DownLoad/", POST, no range resume.
        download(what, desc, url, RequestMethod.POST,Environment.getExternalStorageDirectory()+"/DownLoad/", file,false,deleteOnError, downloadListener);
    }
    /**
     * @param url    下载连接
     * @param file   文件保存的文件名，如果不指定，框架会自动填充文件名
     */
    public static void download(int what, String desc, String url, String file, DownloadListener downloadListener) {
        // Same folder as the overload above, and partial files are always deleted after a failure.
        download(what, desc, url, RequestMethod.POST,Environment.getExternalStorageDirectory()+"/DownLoad/", file,false,true, downloadListener);
    }
    /**
     * @param url    下载连接
     * @param context
     * @param file   文件保存的文件名，如果不指定，框架会自动填充文件名
     */
    public static void download(int what, String desc, String url, Context context, String file, DownloadListener downloadListener) {
        // Example: for package "com.x" the folder is <external storage>/Android/data/com.x/.
        // context must be non-null for getPackageName.
        download(what, desc, url, RequestMethod.POST, Environment.getExternalStorageDirectory()+"/Android/data/"+context.getPackageName()+"/", file,false,true, downloadListener);
    }

    /**
     * RestRequest that turns the response body into an object of the given class, used by
     * syncBeanRequest.
     */
    private static class JavaBeanRequest<T> extends RestRequest<T> {

        /**
         * Target type passed to fastjson on every parse.
         */
        private Class<T> clazz;

        public JavaBeanRequest(String url, Class<T> clazz) {
            this(url, RequestMethod.POST, clazz);
        }

        public JavaBeanRequest(Class<T> clazz) {
            this(AppDataConfig.URL, RequestMethod.POST, clazz);
        }

        public JavaBeanRequest(String url, RequestMethod requestMethod, Class<T> clazz) {
            super(url, requestMethod);
            this.clazz = clazz;
        }

        /**
         * 把响应内容解析为指定的实体类。
         */
        @Override
        public T parseResponse(Headers responseHeaders, byte[] responseBody) {
            // Converts the bytes to text with NoHttp's string parsing, which takes the charset
            // from the response headers, then maps the JSON onto clazz.
            String result = StringRequest.parseResponseString(responseHeaders, responseBody);
            return JSON.parseObject(result, clazz); // 使用fastJson解析结果。
        }
    }
}
