/*
 * Picks the MediaFetch subclass matching the camera's type string and runs it on a new thread. It
 * reacts on the main thread to the messages that the session posts through the shared handler.
 * Notices become toasts, MSG_ERROR and MSG_OPENCAMERA_FAILED also finish the screen, and onDestroy
 * closes the session.
 */
package com.selvenex.ipcam.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.widget.Toast;

import com.selvenex.ipcam.MediaFetch;
import com.selvenex.ipcam.VideoInfo;
import com.selvenex.ipcam.imp.huiyan.MediaFetchHY;
import com.selvenex.ipcam.imp.huiyan.MediaFetchRayComm;
import com.selvenex.ipcam.imp.p2p.MediaFetchRayCommP2P;
import com.selvenex.ipcam.imp.tykd.MediaFetchSHDY;
import com.selvenex.ipcam.imp.vstar.MediaFetchVSTAR;
import com.selvenex.ipcam.imp.vstarp2p.MediaFetchVSTARP2P;

/**
 * Live view of one online camera of the video list (extra "vi"): the transport of the camera's type
 * opens it on its own thread (MediaFetch.run) and shows its frames on the SurfaceView; its notices
 * are toasts, a broken session or a failed open closes the screen, and leaving closes the camera.
 */
public class VideoActivity extends Activity {
	private MediaFetch mediaFetch = null;

	/**
	 * Created during field initialisation on the UI thread, so the session thread's posts are
	 * handled there, where toasts and finish() must run.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MediaFetch.MSG_INFO:
				Toast.makeText(VideoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				break;
			case MediaFetch.MSG_ERROR:
				Toast.makeText(VideoActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
				finish();
				break;
			case MediaFetch.MSG_OPENCAMERA_FAILED:
				Toast.makeText(VideoActivity.this, "摄像头错误，可能已断开......", Toast.LENGTH_SHORT).show();
				finish();
				break;
			// Other messages, including MSG_START_PLAY and MSG_OPENCAMERA_SUCCESS, need no action
			// here.
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SurfaceView surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
		VideoInfo vi = (VideoInfo) getIntent().getSerializableExtra("vi");
		mediaFetch = create(handler, surfaceView, vi);
		if (mediaFetch == null) {
			// An unknown type takes the open-failure path, so the user sees the same toast and the
			// screen finishes; returning keeps a null session from being started on a thread.
			handler.sendEmptyMessage(MediaFetch.MSG_OPENCAMERA_FAILED);
			return;
		}
		new Thread(mediaFetch).start();
	}

	private static MediaFetch create(Handler handler, SurfaceView surfaceView, VideoInfo vi) {
		// String.valueOf turns a null type into "null", which matches no branch, so create returns
		// null instead of throwing.
		String type = String.valueOf(vi.getType());
		if (type.equals("HY")) {
			return new MediaFetchHY(handler, surfaceView, vi);
		} else if (type.equals("RayComm")) {
			return new MediaFetchRayComm(handler, surfaceView, vi);
		} else if (type.equals("RayCommP2P")) {
			return new MediaFetchRayCommP2P(handler, surfaceView, vi);
		} else if (type.equals("SHDY")) {
			return new MediaFetchSHDY(handler, surfaceView, vi);
		} else if (type.equals("VSTAR")) {
			return new MediaFetchVSTAR(handler, surfaceView, vi);
		} else if (type.equals("VSTARP2P")) {
			return new MediaFetchVSTARP2P(handler, surfaceView, vi);
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		// mediaFetch stays null when the type matched no transport.
		if (mediaFetch != null) {
			mediaFetch.close();
		}
		super.onDestroy();
	}
}
