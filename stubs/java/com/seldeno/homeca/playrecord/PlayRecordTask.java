// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). Plays one recording of the camera's SD card on the SurfaceView at
// 15 frames a second, reporting the position every second (Bundle "INFO" = PlayInfo).
package com.seldeno.homeca.playrecord;

import android.os.Bundle;
import android.view.SurfaceView;

import java.io.Serializable;

import stubs.camera.FrameView;
import stubs.camera.SiteCamera;

public class PlayRecordTask extends GenericTask {
	public static class PlayInfo implements Serializable {
		private final int curTime, totalTime;

		PlayInfo(int curTime, int totalTime) {
			this.curTime = curTime;
			this.totalTime = totalTime;
		}

		public int getCurTime() { return curTime; }

		public int getTotalTime() { return totalTime; }
	}

	private final SiteCamera camera;
	private final String path;
	private final SurfaceView view;
	private volatile int frame;

	PlayRecordTask(TaskListener listener, SiteCamera camera, String path, SurfaceView view) {
		super(listener);
		this.camera = camera;
		this.path = path;
		this.view = view;
	}

	void seek(int percent) {
		SiteCamera.Recording r = camera.find(path);
		if (r != null) frame = r.frames() * Math.max(0, Math.min(100, percent)) / 100;
	}

	@Override
	protected TaskResult run() {
		SiteCamera.Recording r = camera.find(path);
		if (r == null) return TaskResult.FAILED;
		int total = r.frames();
		try {
			for (; !cancelled && frame < total; frame++) {
				FrameView.draw(view, camera.videoFrame(frame));
				if (frame % SiteCamera.FPS == 0) {
					Bundle b = new Bundle();
					b.putSerializable("INFO", new PlayInfo(frame / SiteCamera.FPS, total / SiteCamera.FPS));
					publishProgress(b);
				}
				Thread.sleep(1000 / SiteCamera.FPS);
			}
		} catch (InterruptedException e) {
			return TaskResult.CANCELLED;
		}
		return TaskResult.OK;
	}
}
