/*
 * Builds the byte bodies of camera IO-control requests and parses the Wi-Fi list reply, using
 * Packet for little-endian numbers. Each nested class has one static parseContent that returns a
 * new array of the struct's fixed size, with unset fields left zero.
 */
package cc.drarirel.p2p;

import com.tutk.IOTC.APInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Bodies of the IO-control messages sent to the cameras, all little-endian with fixed-size fields.
 */
public class AVIOCTRLDEFs {
	/** Size of one Wi-Fi entry of a list reply: 32-byte SSID, then mode, enctype, signal, status. */
	static final int WIFI_AP_SIZE = 36;

	/**
	 * Arrays.copyOf zero-pads or cuts: at size 32 a 5-byte value becomes those 5 bytes plus 27
	 * zeros, and a 40-byte value keeps its first 32.
	 */
	private static byte[] fixed(byte[] src, int size) {
		return Arrays.copyOf(src, size);
	}

	public static List<APInfo> parseAPListResponse(byte[] buf) {
		List<APInfo> list = new ArrayList<>();
		// The first 4 bytes hold the entry count; entries follow from offset 4.
		int number = Packet.byteArrayToInt_Little(buf, 0);
		// The loop also stops at the last entry that fits whole in buf, so a count larger than the
		// reply cannot read past its end; a 76-byte reply holds two entries (4 + 2 × 36).
		for (int i = 0; i < number && 4 + (i + 1) * WIFI_AP_SIZE <= buf.length; i++) {
			int at = 4 + i * WIFI_AP_SIZE;
			int end = at;
			while (end < at + 32 && buf[end] != 0) end++;
			// The SSID ends at its first zero byte or after 32 bytes; the four bytes after the
			// SSID field go to the APInfo constructor in order.
			list.add(new APInfo(new String(buf, at, end - at), buf[at + 32], buf[at + 33], buf[at + 34], buf[at + 35]));
		}
		return list;
	}

	public static class SFrameInfo {
		/** 16 bytes: codec/length (2), flags, camera index, online number, 7 reserved, timestamp (4). */
		public static byte[] parseContent(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
			byte[] b = new byte[16];
			System.arraycopy(Packet.shortToByteArray_Little(codecId), 0, b, 0, 2);
			b[2] = flags;
			b[3] = camIndex;
			b[4] = onlineNum;
			System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, b, 12, 4);
			return b;
		}
	}

	public static class SMsgAVIoctrlAVStream {
		public static byte[] parseContent(int channel) {
			// Channel in bytes 0 to 3, then 4 zero bytes.
			return fixed(Packet.intToByteArray_Little(channel), 8);
		}
	}

	public static class SMsgAVIoctrlFormatExtStorageReq {
		public static byte[] parseContent(int storage) {
			return fixed(Packet.intToByteArray_Little(storage), 8);
		}
	}

	public static class SMsgAVIoctrlListWifiApReq {
		public static byte[] parseContent() {
			return new byte[4];
		}
	}

	public static class SMsgAVIoctrlPtzCmd {
		public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
			return new byte[]{control, speed, point, limit, aux, channel, 0, 0};
		}
	}

	public static class SMsgAVIoctrlSetMotionDetectReq {
		public static byte[] parseContent(int channel, int sensitivity) {
			byte[] b = new byte[8];
			System.arraycopy(Packet.intToByteArray_Little(channel), 0, b, 0, 4);
			System.arraycopy(Packet.intToByteArray_Little(sensitivity), 0, b, 4, 4);
			return b;
		}
	}

	public static class SMsgAVIoctrlSetPasswdReq {
		/** 64 bytes: old password (32), new password (32). */
		public static byte[] parseContent(String oldPassword, String newPassword) {
			byte[] b = new byte[64];
			System.arraycopy(fixed(oldPassword.getBytes(), 32), 0, b, 0, 32);
			System.arraycopy(fixed(newPassword.getBytes(), 32), 0, b, 32, 32);
			return b;
		}
	}

	public static class SMsgAVIoctrlSetVideoModeReq {
		public static byte[] parseContent(int channel, byte mode) {
			// Mode overwrites byte 4, right after the channel; bytes 5 to 7 stay zero.
			byte[] b = fixed(Packet.intToByteArray_Little(channel), 8);
			b[4] = mode;
			return b;
		}
	}

	public static class SMsgAVIoctrlSetWifiReq {
		/** 68 bytes: SSID (32), password (32), mode, enctype, 2 reserved. */
		public static byte[] parseContent(byte[] ssid, byte[] password, byte mode, byte enctype) {
			byte[] b = new byte[68];
			System.arraycopy(fixed(ssid, 32), 0, b, 0, 32);
			System.arraycopy(fixed(password, 32), 0, b, 32, 32);
			b[64] = mode;
			b[65] = enctype;
			return b;
		}
	}
}
