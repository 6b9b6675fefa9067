// Part of the site-camera stand-in (see SiteCamera): shows a camera frame on a SurfaceView the way
// the vendor decoders would, as a picture filled with a colour computed from the frame's bytes.
package stubs.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Arrays;

public class FrameView {
	public static int colour(byte[] frame) {
		return Color.rgb(0, 0, 0) | (Arrays.hashCode(frame) & 0xFFFFFF);
	}

	public static void draw(SurfaceView view, byte[] frame) {
		if (view == null) return;
		SurfaceHolder holder = view.getHolder();
		Canvas canvas = holder.lockCanvas();
		if (canvas == null) return;
		try {
			canvas.drawColor(colour(frame));
		} finally {
			holder.unlockCanvasAndPost(canvas);
		}
	}
}
