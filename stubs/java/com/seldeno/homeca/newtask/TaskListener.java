// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). Callbacks of a GenericTask, all on the main thread.
package com.seldeno.homeca.newtask;

import android.os.Bundle;

public interface TaskListener {
	void onPreExecute(GenericTask task);

	void onProgressUpdate(GenericTask task, Bundle extras);

	void onPostExecute(GenericTask task, Bundle extras);

	void onCancelled(GenericTask task, Bundle extras);
}
