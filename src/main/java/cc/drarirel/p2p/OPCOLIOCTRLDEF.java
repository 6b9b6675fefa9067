/*
 * Holds numeric IO-control command codes, mostly in request/response pairs, plus static helpers
 * that pack outgoing payloads and unpack incoming ones. The nested classes' static parseContent
 * methods build byte arrays directly from their arguments; their instance fields are not used by
 * these methods. parseByte and parseTotalRecordItemNumber read record-query responses at fixed
 * offsets. byteToHex turns one byte into two hex digits, which DataBuffer uses to read frame
 * lengths.
 */
package cc.drarirel.p2p;

import java.util.ArrayList;
import java.util.List;

public class OPCOLIOCTRLDEF 
{
	/**
	 * The door and tone codes carry 0xFF in the top byte, so as Java ints they are negative.
	 */
	public static final int IOTYPE_USER_OPEN_IO_DOOR_REQ	= 0xFF000548;
	public static final int IOTYPE_USER_OPEN_IO_DOOR_RRESP= 0xFF000549;
	
	public static final int IOTYPE_USER_SET_TONE_REQ= 0xFF000546;
	public static final int IOTYPE_USER_SET_TONE_RESP = 0xFF000547;
	
	/**查询录像*/
	public static final int IOTYPE_QUERY_RECORD_REQ	= 0x00000724;
	
	public static final int IOTYPE_QUERY_RECORD_INFO_RESP	= 0x00000725;
	
	/**每一个录像记录*/
	public static final int IOTYPE_QUERY_RECORD_ITEM_RESP				= 0x00000726;
	
	/**查询歌曲列表*/
	public static final int IOTYPE_QUERY_SONG_LIST_REQ	= 0x00000730;
	
	public static final int IOTYPE_QUERY_SONG_LIST_RESP	= 0x00000731;
	
	/**播放音频文件*/
	public static final int IOTYPE_PLAY_SONG_REQ	= 0x00000732;
	public static final int IOTYPE_PLAY_SONG_RESP	= 0x00000733;
	/**音乐状态信息*/
	public static final int IOTYPE_QUERY_SONG_INFO_RESP	= 0x00000734;
	
	/**暂停播放*/
	public static final int IOTYPE_PAUSE_SONG_REQ	= 0x00000735;
	public static final int IOTYPE_PAUSE_SONG_RESP	= 0x00000736;
	/**调大音量*/
	public static final int IOTYPE_VOLUP_SONG_REQ	= 0x00000737;
	public static final int IOTYPE_VOLUP_SONG_RESP	= 0x00000738;
	/**调小音量*/
	public static final int IOTYPE_VOLDOWN_SONG_REQ	= 0x00000739;
	public static final int IOTYPE_VOLDOWN_SONG_RESP= 0x00000740;
	
	/**录像回放控制 */
	public static final int IOTYPE_DRARIREL_RECORD_PLAYCONTROL= 0x00000727;

	public static final int IOTYPE_PLAYER_CURRENT_REQ	= 0x00000741;
	public static final int IOTYPE_PLAYER_CURRENT_RESP	= 0x00000742;
	
	/**
	 * 查询录像摘要
	 */
	public static final int IOTYPE_QUERY_RECORD_SUMMARY_REQ				= 0x00000728;
	public static final int IOTYPE_QUERY_RECORD_SUMMARY_RESP			= 0x00000729;
		
	/**
	 * Reads the 4-byte count at offset 16 through Packet.byteArrayToInt_Little. Data shorter than
	 * 20 bytes makes arraycopy throw.
	 */
	public static int parseTotalRecordItemNumber(byte[] data){
		byte[]itemNum = new byte[4];
		System.arraycopy(data, 16, itemNum, 0, 4);
		
		return Packet.byteArrayToInt_Little(itemNum);
	}
	
	public static List<RecordItem> parseByte(byte[] data){
		List<RecordItem> list = new ArrayList<RecordItem>();
		
		// Each record is 132 bytes, with its 128-byte name at offset 4. Integer division drops a
		// trailing partial record, so 400 bytes yield 3 names, read from offsets 4, 136 and 268.
		int count  = data.length / 132;
		
		byte[]fileName = new byte[128];
        for (int i = 0; i < count; i++) {
            System.arraycopy(data, i * 132 + 4, fileName, 0, 128);
            RecordItem record = new RecordItem();
            // Decodes all 128 bytes with the platform charset, so any bytes after the name stay in
            // the string. The new String copies the bytes, which is why the fileName array can be
            // reused on the next pass.
            record.setFileName(new String(fileName, 0, fileName.length));
            list.add(record);
        
        }

        return list;
	}

	
	public static class DRARIREL_QUERY_RECORD_SUMMARY_REQ
	{
		/**要查询的开始时间*/
		byte[] startTime = new byte[8];
		/**要查询的结束时间*/
		byte[] endTime	= new byte[8];
		
		/**
		 * Builds 16 bytes: an 8-byte start time, then an 8-byte end time, as made by
		 * DrarirelTimeDay.parseContent.
		 */
		public static byte[] parseContent(byte[] startTime,byte[] endTime)
		{
			byte[] byteNumber = new byte[16]; 
			
			System.arraycopy(startTime, 0, byteNumber, 0, 8);
			System.arraycopy(endTime, 0, byteNumber, 8, 8);
			return byteNumber;
		}
	}

	public static class DrarirelTimeDay {
		
		/**年*/
		short year;
		/**月*/
		byte month;
		/**日 */
		byte day;
		/**时*/
		byte hour;
		/**分*/
		byte minute;
		/**秒*/
		byte second;	
		
		/**
		 * Layout is the year as 2 bytes from Packet.shortToByteArray_Little, then month, day,
		 * hour, minute and second, then one zero byte. The casts keep only the low bits, so a
		 * month of 300 would be stored as 44.
		 */
		public static byte[] parseContent(int year, int month, int day, int hour,int minute,int second)
		{
			byte[] byteNumber = new byte[8]; 
			System.arraycopy(Packet.shortToByteArray_Little((short)year), 0, byteNumber, 0, 2);
			byteNumber[2] =(byte)month;
			byteNumber[3] =(byte)day;
			byteNumber[4] =(byte)hour;
			byteNumber[5] =(byte)minute;
			byteNumber[6] =(byte)second;
			byteNumber[7] =(byte)0;

			return byteNumber;
		}
		
	}
	
	public static class DoorLockReq {
		
		int cmd;

		
		/**
		 * Packs cmd into 4 bytes through Packet.intToByteArray_Little.
		 */
		public static byte[] parseContent(int cmd)
		{
			byte[] byteNumber = new byte[4]; 
			System.arraycopy(Packet.intToByteArray_Little(cmd), 0, byteNumber, 0, 4);
			return byteNumber;
		}
		
	}
	
	public static class SQVPromptReq {
		
		int Enable;
		
		int cmd;

		int  tonelang;
		
		/**
		 * Writes three 4-byte fields in the order Enable, cmd, tonelang, giving 12 bytes in total.
		 */
		public static byte[] parseContent(int Enable,int cmd , int  tonelang)
		{
			byte[] byteNumber = new byte[12]; 
			System.arraycopy(Packet.intToByteArray_Little(Enable), 0, byteNumber, 0, 4);
			System.arraycopy(Packet.intToByteArray_Little(cmd), 0, byteNumber, 4, 4);
			System.arraycopy(Packet.intToByteArray_Little(tonelang), 0, byteNumber, 8, 4);
			return byteNumber;
		}
		
	}
	
	/**
	 * Masks with 0xFF so negative bytes read as 128 to 255, then left-pads to two digits: (byte)-1
	 * gives "ff" and 10 gives "0a".
	 */
	public static String byteToHex(byte b){
		String hex = Integer.toHexString(b & 0xFF);
		if(hex.length()<2){ 
			hex = '0' + hex; } 
		return hex;
	}
	


}
