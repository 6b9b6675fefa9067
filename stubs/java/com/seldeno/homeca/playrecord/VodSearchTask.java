// Stand-in for the Seldeno camera SDK (vendor SDK with native parts, not on any registry; the cameras
// sit behind its DDNS service). Searches the camera's SD card (a stubs.camera.SiteCamera) for the
// recordings of the CameraInfo's time window; the rows (PATH, SIZE, TIME) go to the wrap's map under
// "FILEMAPLIST".
package com.seldeno.homeca.playrecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.camera.SiteCamera;

public class VodSearchTask extends GenericTask {
	private final CameraInfo info;
	private final Map<String, Object> result;

	VodSearchTask(TaskListener listener, CameraInfo info, Map<String, Object> result) {
		super(listener);
		this.info = info;
		this.result = result;
	}

	@Override
	protected TaskResult run() {
		if (MediaFetchWrap.empty(info.getCamerain()) || MediaFetchWrap.empty(info.getCameraserverurl())) {
			return TaskResult.FAILED;
		}
		long from = info.getActivedate() == null ? 0 : info.getActivedate().getTime();
		long to = info.getDeactivedate() == null ? Long.MAX_VALUE : info.getDeactivedate().getTime();
		List<Map<String, Object>> rows = new ArrayList<>();
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		for (SiteCamera.Recording r : SiteCamera.get(info.getCamerain()).recordings(0, Long.MAX_VALUE)) {
			if (r.startMs < from || r.startMs > to) continue;
			Map<String, Object> row = new HashMap<>();
			row.put("PATH", r.name());
			row.put("SIZE", r.size());
			row.put("TIME", f.format(r.startMs));
			rows.add(row);
		}
		result.put("FILEMAPLIST", rows);
		return TaskResult.OK;
	}
}
