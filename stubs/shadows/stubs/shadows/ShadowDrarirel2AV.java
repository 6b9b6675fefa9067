// Stands in for the vendor's codec library libdrarirel2av (native, not on any registry), whose JNI
// class cc.drarirel.av.Drarirel2AV the camera screens hold: a Robolectric shadow of that class
// (robolectric.properties), with the methods the screens call. G.711 A-law both ways as the stubs'
// AudioCodec does it; Speex, a whole codec, is plain here: a frame carries its PCM as it is.
// destroySpeex frees nothing and stays the host's plain no-op.
package stubs.shadows;

import com.selvenex.ipcam.mediaplayer.AudioCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

import cc.drarirel.av.Drarirel2AV;

@Implements(Drarirel2AV.class)
public class ShadowDrarirel2AV {

	@Implementation
	protected byte[] g711aToPcm(byte[] g711a, int length) {
		byte[] pcm = new byte[2 * length];
		AudioCodec.g711alaw_decode(g711a, length, pcm);
		return pcm;
	}

	@Implementation
	protected byte[] pcmToG711a(byte[] pcm, int length) {
		byte[] g711a = new byte[length / 2];
		AudioCodec.g711alaw_encode(pcm, length, g711a);
		return g711a;
	}

	/**
	 * Output keeps the input's length, unlike a real Speex encoder, which compresses each frame.
	 */
	@Implementation
	protected byte[] pcmToSpeex(byte[] pcm, int length) {
		return Arrays.copyOf(pcm, length);
	}

	@Implementation
	protected byte[] speexToPcm(byte[] speex, int length) {
		return Arrays.copyOf(speex, length);
	}
}
