// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). Record search and playback of one camera (a stubs.camera.SiteCamera
// named by its DDNS name, reached through the DDNS service URL).
package com.seldeno.homeca.playrecord;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.HashMap;
import java.util.Map;

import stubs.camera.SiteCamera;

public class MediaFetchWrap {
	public interface Callback {
		void errMsg(String errMsg);

		void infoMsg(String infoMsg);
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private final CameraInfo info;
	private final TaskListener listener;
	private final SurfaceView view;
	private final Map<String, Object> curMap = new HashMap<>();
	private Callback callback;
	private GenericTask task;

	public MediaFetchWrap(Context context, CameraInfo info, TaskListener listener, SurfaceView view) {
		this.info = info;
		this.listener = listener;
		this.view = view;
	}

	static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	public void setmCallback(Callback callback) {
		this.callback = callback;
	}

	public Map<String, Object> getCurMap() {
		return curMap;
	}

	public void moreVodFilesAsyn(VodSearchType type) {
		start(new VodSearchTask(listener, info, curMap));
	}

	public void playRecord(String path) {
		if (empty(info.getCamerain()) || empty(info.getCameraserverurl())) {
			message("摄像头DDNS参数为空");
			return;
		}
		start(new PlayRecordTask(listener, SiteCamera.get(info.getCamerain()), path, view));
	}

	public void seekPlayRecord(int percent) {
		if (task instanceof PlayRecordTask) ((PlayRecordTask) task).seek(percent);
	}

	public void release() {
		if (task != null) task.cancel();
		task = null;
	}

	private void start(GenericTask t) {
		release();
		task = t;
		t.execute();
	}

	private void message(final String text) {
		main.post(new Runnable() {
			public void run() {
				if (callback != null) callback.errMsg(text);
			}
		});
	}
}
