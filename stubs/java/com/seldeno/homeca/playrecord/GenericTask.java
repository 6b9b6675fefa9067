// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). A job on a worker thread whose progress and end (Bundle
// "RESULT" = TaskResult) reach its TaskListener on the main thread.
package com.seldeno.homeca.playrecord;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public abstract class GenericTask {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final TaskListener listener;
	protected volatile boolean cancelled;

	protected GenericTask(TaskListener listener) {
		this.listener = listener;
	}

	/** Runs on the worker thread. */
	protected abstract TaskResult run();

	public void execute() {
		main.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onPreExecute(GenericTask.this);
			}
		});
		new Thread(new Runnable() {
			public void run() {
				TaskResult result = GenericTask.this.run();
				final Bundle b = new Bundle();
				b.putSerializable("RESULT", cancelled ? TaskResult.CANCELLED : result);
				main.post(new Runnable() {
					public void run() {
						if (listener == null) return;
						if (cancelled) listener.onCancelled(GenericTask.this, b);
						else listener.onPostExecute(GenericTask.this, b);
					}
				});
			}
		}).start();
	}

	protected void publishProgress(final Bundle param) {
		main.post(new Runnable() {
			public void run() {
				if (listener != null && !cancelled) listener.onProgressUpdate(GenericTask.this, param);
			}
		});
	}

	public void cancel() {
		cancelled = true;
	}
}
