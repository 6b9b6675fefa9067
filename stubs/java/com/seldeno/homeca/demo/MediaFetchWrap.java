// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). Live view of one camera (a stubs.camera.SiteCamera named by its
// DDNS name): monitor() connects through the DDNS service URL and draws its frames on the SurfaceView;
// PTZ and direction go to the camera; snap writes the current picture as a JPEG.
package com.seldeno.homeca.demo;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.seldeno.homeca.bean.CameraInfo;
import com.seldeno.homeca.newtask.GenericTask;
import com.seldeno.homeca.newtask.TaskListener;

import java.io.FileOutputStream;

import stubs.camera.FrameView;
import stubs.camera.SiteCamera;

public class MediaFetchWrap {
	public interface Callback {
		void errMsg(String msg);

		void infoMsg(String msg);

		void ConnectOk();

		void ConnectFalse();
	}

	/** The session under the wrap; record playback is not part of live view. */
	public class Fetch {
		public int VODStopPlayRecord() {
			return 0;
		}
	}

	private final Handler main = new Handler(Looper.getMainLooper());
	private final CameraInfo info;
	private final TaskListener listener;
	private final SurfaceView view;
	private Callback callback;
	private MonitorTask monitor;
	private SiteCamera camera;
	private volatile byte[] lastFrame;

	public MediaFetchWrap(Context context, CameraInfo info, TaskListener listener, SurfaceView view) {
		this.info = info;
		this.listener = listener;
		this.view = view;
	}

	public void setmCallback(Callback callback) {
		this.callback = callback;
	}

	public Fetch getmMediaFetch() {
		return monitor == null ? null : new Fetch();
	}

	public class MonitorTask extends GenericTask {
		MonitorTask() {
			super(listener);
		}

		@Override
		protected boolean run() {
			if (empty(info.getCamerain()) || empty(info.getCameraserverurl())) {
				report(false, "摄像头DDNS参数为空");
				return false;
			}
			camera = SiteCamera.get(info.getCamerain());
			camera.sessionOpened();
			try {
				for (int i = 0; !cancelled; i++) {
					lastFrame = camera.videoFrame(i);
					FrameView.draw(view, lastFrame);
					if (i == 0) {
						Bundle b = new Bundle();
						b.putInt("INFO", 1);
						publishProgress(b);
						report(true, null);
					}
					Thread.sleep(1000 / SiteCamera.FPS);
				}
			} catch (InterruptedException ignored) {
			} finally {
				camera.sessionClosed();
			}
			return true;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private void report(final boolean ok, final String err) {
		main.post(new Runnable() {
			public void run() {
				if (callback == null) return;
				if (ok) callback.ConnectOk();
				else {
					callback.errMsg(err);
					callback.ConnectFalse();
				}
			}
		});
	}

	public void monitor() {
		release();
		monitor = new MonitorTask();
		monitor.execute();
	}

	public boolean isMonitoring() {
		return monitor != null && lastFrame != null;
	}

	public void release() {
		if (monitor != null) monitor.cancel();
		monitor = null;
		lastFrame = null;
	}

	/** The stand-in camera sends no sound to play. */
	public void startAudio() { }

	public void endAudio() { }

	public void startTalk() {
		if (camera != null) synchronized (camera) { camera.talking = true; }
	}

	public void endTalk() {
		if (camera != null) synchronized (camera) { camera.talking = false; }
	}

	public void switchCameraDirection() {
		if (camera != null) camera.videoMode = (byte) (camera.videoMode == 0 ? 3 : 0);
	}

	public void ptzGoUpStop() { if (camera != null) camera.ptz(1); }

	public void ptzGoDownStop() { if (camera != null) camera.ptz(2); }

	public void ptzGoLeftStop() { if (camera != null) camera.ptz(3); }

	public void ptzGoRightStop() { if (camera != null) camera.ptz(6); }

	/** Writes the current picture to path as a JPEG; nothing when no frame has arrived. */
	public void snap(String path) {
		byte[] frame = lastFrame;
		if (frame == null) return;
		Bitmap bm = Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888);
		bm.eraseColor(FrameView.colour(frame));
		try (FileOutputStream out = new FileOutputStream(path)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			if (callback != null) callback.infoMsg("抓拍失败: " + e.getMessage());
		}
	}
}
