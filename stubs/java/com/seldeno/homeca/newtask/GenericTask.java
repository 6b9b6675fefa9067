// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). A job on a worker thread whose progress and end reach its
// TaskListener on the main thread.
package com.seldeno.homeca.newtask;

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

	/** Runs on the worker thread; true for success. */
	protected abstract boolean run();

	public void execute() {
		main.post(new Runnable() {
			public void run() {
				if (listener != null) listener.onPreExecute(GenericTask.this);
			}
		});
		new Thread(new Runnable() {
			public void run() {
				boolean ok = GenericTask.this.run();
				final Bundle b = new Bundle();
				b.putBoolean("RESULT", ok);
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

	protected void publishProgress(final Bundle extras) {
		main.post(new Runnable() {
			public void run() {
				if (listener != null && !cancelled) listener.onProgressUpdate(GenericTask.this, extras);
			}
		});
	}

	public void cancel() {
		cancelled = true;
	}
}
