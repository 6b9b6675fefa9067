/*
 * Builds the byte packets the client writes and reads the command replies it receives. Requests
 * nest two headers: buildCommandPack puts the command type at offsets 0 to 3 and the body length
 * at 4 to 7 ahead of the body. buildDataPack wraps that in a 10-byte header with fixed bytes 0 to
 * 4, the payload length in bytes 5 to 8 and a zero in byte 9. Replies are read in reverse:
 * parseCmdType takes the type from the first 4 bytes and parseBody drops the 8-byte command
 * header.
 */
package cc.drarirel.p2p;

import cc.drarirel.av.FrameData;

import com.tutk.IOTC.APInfo;

import java.util.Calendar;
import java.util.Date;

public class ShangYunDataDef {

    public static byte[] buildStartVideoCmdRequest(){
        return buildCommandPack(null, 0x01FF);
    }

    /**
     * A null body is treated as empty; start-video, for example, gives an 8-byte command buffer
     * with length field 0, sent as an 18-byte pack whose length field is 8.
     */
    private static byte[] buildCommandPack(byte[] body, int cmd) {
        if (body == null) {
            body = new byte[0];
        }
        byte[] cmdBuffer = new byte[8+body.length];
        Packet.byteArrayToInt_Little(Packet.intToByteArray_Little(cmd));
        System.arraycopy(Packet.intToByteArray_Little(cmd), 0, cmdBuffer, 0, 4);
        System.arraycopy(Packet.intToByteArray_Little(body.length), 0, cmdBuffer, 4, 4);
        if (body.length > 0) {
            System.arraycopy(body, 0, cmdBuffer, 8, body.length);
        }
        return buildDataPack(cmdBuffer, cmdBuffer.length);
    }

    /**
     * 解析命令类型
     * @param buf
     * @return 前4字节(小端)表示的命令类型
     */
    public static int parseCmdType(byte[] buf) {
        // Throws if buf holds fewer than 4 bytes, which is why the client listeners check frame
        // length first.
        byte[] a = new byte[4];
        System.arraycopy(buf, 0, a, 0, 4);
        return Packet.byteArrayToInt_Little(a);
    }

    public static byte[] buildDataPack(byte[] buffer, int length) {
        // Only the first length bytes of buffer are copied, so the pack is always exactly 10 bytes
        // longer than length.
        byte[] pack = new byte[10+length];
        pack[0] = (byte) 0;
        pack[1] = (byte) 0;
        pack[2] = (byte) 0;
        pack[3] = (byte) 1;
        pack[4] = (byte) 'y';
        System.arraycopy(Packet.intToByteArray_Little(length), 0, pack, 5, 4);
        pack[9] = (byte) 0;
        System.arraycopy(buffer, 0, pack, 10, length);
        return pack;
    }

    public static byte[] buildStartAudioCmdRequest() {
        return buildCommandPack(null, 0x0300);
    }


    public static byte[] buildListWIFIAPCmdRequest() {
        return buildCommandPack(null, 0x0340);
    }

    public static byte[] buildSETWIFIAPCmdRequest(APInfo info, String wifiPassword) {
        // String.getBytes uses the platform default charset for both the SSID and the password.
        byte[] ssid = info.getSsid().getBytes();
        byte[] password = wifiPassword.getBytes();
        byte[] buf = AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(ssid,
                password, info.getMode(), info.getEnctype());
        return buildCommandPack(buf, 0x0342);
    }

    public static byte[] buildVideoModeConfigurationCmdRequest(byte videocoding) {
        return buildCommandPack(AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(0, videocoding), 0x0370);
    }

    public static byte[] buildStartSpeakCmdRequest(byte aSpeakChannel) {
        return buildCommandPack(null, 0x0350);
    }

    public static byte[] buildStopSpeakCmdRequest(byte speakChannel) {
        return buildCommandPack(null, 0x0351);
    }

    public static byte[] buildPtzCmdRequest(byte ptzCommand) {
        // maps the caller's direction code to the device's PTZ command value
        byte ptzControlCommand = (byte) 1;
        // Codes 1, 2 and 3 become 2, 3 and 6; any other code, 0 included, keeps the default 1.
        switch (ptzCommand){
            case 3:
                ptzControlCommand = (byte) 6;
                break;
            case 2:
                ptzControlCommand = (byte) 3;
                break;
            case 1:
                ptzControlCommand = (byte) 2;
                break;
        }
        return buildCommandPack(AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(ptzControlCommand, (byte) 8, (byte) 0, (byte) 0, (byte) 0, (byte) 0), 0x1001);
    }


    public static byte[] buildQueryRecordCalendar(Date start, Date end){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        // Calendar months count from 0, hence the +1; the date is taken in the default time zone,
        // and hour, minute and second are sent as 0.
        byte[] startDay = OPCOLIOCTRLDEF.DrarirelTimeDay.parseContent(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE), 0, 0, 0);
        calendar.setTime(end);
        byte[] endDay = OPCOLIOCTRLDEF.DrarirelTimeDay.parseContent(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE), 0, 0, 0);
        return buildCommandPack(OPCOLIOCTRLDEF.DRARIREL_QUERY_RECORD_SUMMARY_REQ.parseContent(startDay, endDay), 0x0728);
    }

    public static byte[] buildQueryRecordByDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        byte[] startDay = OPCOLIOCTRLDEF.DrarirelTimeDay.parseContent(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE), 0, 0, 0);
        // The end day is the next calendar day, so a query for a month's last day ends on day 1 of
        // the following month.
        calendar.add(Calendar.DATE, 1);
        byte[] endDay = OPCOLIOCTRLDEF.DrarirelTimeDay.parseContent(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DATE), 0, 0, 0);
        // Uses the same summary request body as buildQueryRecordCalendar, but with command 0x0724.
        return buildCommandPack(OPCOLIOCTRLDEF.DRARIREL_QUERY_RECORD_SUMMARY_REQ.parseContent(startDay, endDay), 0x0724);
    }


    public static byte[] parseBody(FrameData data) {
        // Input shorter than 8 bytes makes the array size negative and throws.
        byte[] pack = new byte[data.getDataBuffer().length-8];
        System.arraycopy(data.getDataBuffer(), 8, pack, 0, data.getDataBuffer().length-8);
        return pack;
    }

    public static byte[] buildReplayReq(String fileName) {
        // The file name fills a fixed 136-byte zero-padded field, giving a 144-byte command buffer
        // and a 154-byte pack; a name longer than 136 bytes makes the copy throw.
        byte[] filename = new byte[136];
        byte[] filenameBuffer = fileName.getBytes();
        System.arraycopy(filenameBuffer, 0, filename, 0, filenameBuffer.length);
        return buildCommandPack(filename, 0x0727);
    }
}
