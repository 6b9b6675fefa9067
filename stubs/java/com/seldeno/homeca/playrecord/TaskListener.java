// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). Callbacks of a GenericTask, all on the main thread.
package com.seldeno.homeca.playrecord;

import android.os.Bundle;

public interface TaskListener {
	void onPreExecute(GenericTask task);

	void onProgressUpdate(GenericTask task, Bundle param);

	void onPostExecute(GenericTask task, Bundle param);

	void onCancelled(GenericTask task, Bundle param);
}
