/*
 * Drives one peer-to-peer camera session over the PPCS library: connect opens a session and starts
 * a command reader thread, and startVideo, startAudio or replay add video and audio reader
 * threads. Each reader loops on PPCS_Read for its own channel and pushes the raw bytes into that
 * channel's DataBuffer, whose listeners receive frames. Requests are built by ShangYunDataDef and
 * written on the command channel. Request-and-reply methods add a temporary listener to
 * commandBuffer and poll a flag until the matching reply type arrives or a timeout passes. The
 * running flag and sessionId are shared by all threads; free clears running, closes the session,
 * then waits for each reader thread to null out its own field.
 */
package cc.drarirel.p2p;

import android.util.Log;

import cc.drarirel.av.FrameData;

import com.p2p.pppp_api.PPCS_APIs;
import com.p2p.pppp_api.st_PPCS_NetInfo;
import com.p2p.pppp_api.st_PPCS_Session;
import com.tutk.IOTC.APInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShangYunClient {

    /**
     * Channel numbers within one session: 0 carries commands and their replies, 1 video, 2 audio,
     * and 3 the audio this side sends through sendSpeakAudio.
     */
    private static final byte PPC_COMMAND_CHANNEL = 0;
    private static final byte PPC_VIDEO_CHANNEL = 1;
    private static final byte PPC_AUDIO_CHANNEL = 2;
    private static final byte PPC_SPEAK_CHANNEL = 3;
    /**
     * Passed as bytes to PPCS_Initialize by initAll; static, so it is shared by every client in
     * the process.
     */
    private static String initString = "EEGDFHBOKDIHGBJJFDHGFIEEGMJPHOIFGKBPEMDOFIJMOLLEDIFPCGPOCEPGJILEFBMEOLGPOAJPACHJIIJBJJELNALJEDCEEBCODI";
    private String did = "";
    /**
     * Session handle from PPCS_Connect; -1 means no open session, and connect, free and listWIFIAP
     * test for a negative value.
     */
    private int sessionId = -1;
    /**
     * Loop condition of all three reader threads; free sets it false to make them leave their
     * loops.
     */
    private boolean running = false;
    /**
     * Each reader thread sets its own field back to null when its loop ends, which is what free
     * waits for and what lets a start method create a fresh thread.
     */
    private Thread videoThread = null;
    private Thread commandThread = null;
    private Thread audioThread = null;
    st_PPCS_NetInfo netInfo = null;
    /**
     * Per-channel buffers fed with raw read bytes and delivering frames to their listeners;
     * capacities are 1 MiB for video, 3 KiB for commands and 10 KiB for audio.
     */
    private DataBuffer videoBuffer = new DataBuffer(1024 * 1024, FrameDataType.VIDEO);
    private DataBuffer commandBuffer = new DataBuffer(3 * 1024, FrameDataType.COMMAND);
    private DataBuffer audioBuffer = new DataBuffer(10 * 1024, FrameDataType.AUDIO);
    /**
     * Connect mode passed to PPCS_Connect as a byte; setP2PMode changes it, and the change takes
     * effect on the next connect.
     */
    private int mode = 1;

    public static int deInitAll(){
        return PPCS_APIs.PPCS_DeInitialize();
    }

    /**
     * Returns the library's result code unchanged; deInitAll is the matching process-wide
     * teardown.
     */
    public static int initAll(){
        return PPCS_APIs.PPCS_Initialize(initString.getBytes());
    }

    public boolean connect(String did, String password) {
        // An already open session is reused, so repeated calls return true without reconnecting.
        if (sessionId >= 0) {
            return true;
        }
        running = true;
        networkDetect();
        sessionId = PPCS_APIs.PPCS_Connect(did, (byte) mode, 0);
        // A negative session id is a library error code, carried as the exception message;
        // sessionId keeps that negative value, so a later call tries again.
        if (sessionId < 0) {
            throw new RuntimeException("" + sessionId);
        }
        st_PPCS_Session sess = new st_PPCS_Session();
        // A result of 0 confirms the session; the log reports mode 0 as P2P and any other mode as
        // RLY.
        if (PPCS_APIs.PPCS_Check(sessionId, sess) == 0) {
            Log.d("DRARIREL", String.format("Remote Address=%s:%d\n", sess.getRemoteIP(), sess.getRemotePort())
                    + String.format("Mode= %s", sess.getMode() == 0 ? "P2P" : "RLY"));
        } else {
            // On a failed check the session is closed and sessionId reset to -1, so the next
            // connect starts from scratch.
            PPCS_APIs.PPCS_Close(sessionId);
            sessionId = -1;
            throw new RuntimeException("PPCS_Check error");
        }
        // Only one command reader runs per client, and it is the only code that feeds
        // commandBuffer, so every request-and-reply method depends on connect having run.
        if (commandThread == null) {
            commandThread = new CommandThread();
            commandThread.start();
        }
        return true;
    }

    private void sendStartVideoCommand() {
        byte[] req = ShangYunDataDef.buildStartVideoCmdRequest();
        send_buf_over_p2p(req, req.length, PPC_COMMAND_CHANNEL);
    }

    /**
     * Writes the whole buffer on one channel, then polls PPCS_Check_Buffer for the bytes still
     * queued there. It keeps polling while 256 KiB or more are queued and returns once the check
     * fails, the queue is empty or less than 256 KiB remain. For example, with 300 KiB queued it
     * spins until the queue drops below 256 KiB; with 10 KiB queued it returns at once.
     */
    private void send_buf_over_p2p(byte[] buf, int buf_len, byte channelId) {
        int[] ws = new int[1];
        PPCS_APIs.PPCS_Write(sessionId, channelId, buf, buf_len);
        while(true) {
            int ret = PPCS_APIs.PPCS_Check_Buffer(sessionId, channelId, ws, null);
            if (ret != 0 || ws[0] ==0)
                break;
            if(ws[0] >= 256 * 1024) {	// If this data has not been sent, don't let this buffer pool explode
                continue;
            }
            break;
        }
    }

    /**
     * The start-video command is sent only when no video thread exists, so a second call just sets
     * running and returns.
     */
    public void startVideo(){
        running = true;
        if (videoThread != null) {
            return;
        }
        sendStartVideoCommand();
        videoThread = new VideoThread();
        videoThread.start();
    }

    /**
     * Same pattern as startVideo, with the start-audio command and the audio reader.
     */
    public void startAudio(){
        running = true;
        if (audioThread != null) {
            return;
        }
        startAudioCommand();
        audioThread = new AudioThread();
        audioThread.start();
    }

    private void startAudioCommand() {
        byte[] req = ShangYunDataDef.buildStartAudioCmdRequest();
        send_buf_over_p2p(req, req.length, PPC_COMMAND_CHANNEL);
    }
    /**
     * Does nothing without an open session. Otherwise it clears running, closes the session, then
     * polls every 30 ms until each reader thread has ended and cleared its field; a thread that
     * was never started leaves its field null and is not waited for. sessionId is reset only after
     * all three are gone.
     */
    public void free(){
        if (sessionId < 0) {
            return;
        }
        running = false;
        PPCS_APIs.PPCS_Close(sessionId);
        while (videoThread != null){
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
            }
        }
        while (audioThread != null){
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
            }
        }
        while (commandThread != null){
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
            }
        }
        sessionId = -1;
    }

    public List<APInfo> listWIFIAP(int timeoutInMS){
        List<APInfo> apList = new ArrayList<APInfo>();
        // Timeouts below 10 s are raised to 10000 ms, so a request for 3000 ms can still wait up
        // to 10 s.
        if (timeoutInMS < 10000) {
            timeoutInMS = 10000;
        }
        if (sessionId < 0) {
            return apList;
        }
        byte[] req = ShangYunDataDef.buildListWIFIAPCmdRequest();
        send_buf_over_p2p(req, req.length, PPC_COMMAND_CHANNEL);
        // One-element arrays give the anonymous listener a flag it can change and the polling loop
        // can read.
        final boolean[] hasRely = {false};
        FrameDataListener listener = new FrameDataListener() {
            @Override
            public void onReceiveFrameData(FrameData data) {
                // Frames shorter than 20 bytes are skipped; only a 0x0341 reply is read, and its
                // body after the 8-byte command header is parsed into access points.
                if (data.getDataBuffer().length < 20) {
                    return;
                }
                int cmdType = ShangYunDataDef.parseCmdType(data.getDataBuffer());
                if (cmdType == 0x0341) {
                    hasRely[0] = true;
                    byte[] buf = ShangYunDataDef.parseBody(data);
                    apList.addAll(AVIOCTRLDEFs.parseAPListResponse(buf));
                }
            }

            @Override
            public void onNetStatus(int netStatus, String cause, Object tag) {

            }
        };
        commandBuffer.addListener(listener);
        int idx = 0;
        // Polls once a second and checks the timeout before the reply flag, so with 10000 ms it
        // sleeps at most 10 times and then returns whatever list has been collected.
        while(true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            idx += 1000;
            if (idx >= timeoutInMS) {
                break;
            }
            if (hasRely[0]) {
                break;
            }
        }
        // Removing the listener stops later frames from appending to the list being returned.
        commandBuffer.removeListener(listener);
        return apList;
    }

    public boolean setWIFI(APInfo info, String password, int timeoutInMS) {
        return doConfiguration(timeoutInMS, ShangYunDataDef.buildSETWIFIAPCmdRequest(info, password), 0x0343);
    }

    /**
     * Sends req, then waits in one-second steps until a frame whose command type equals
     * eqResponseType arrives, and returns whether it came. Timeouts round up to whole seconds:
     * 2500 ms gives sleeps ending at 1000, 2000 and 3000 ms, and any timeout of 1000 or less still
     * waits one second.
     */
    private boolean doConfiguration(int timeoutInMS, byte[] req, final int eqResponseType) {
        send_buf_over_p2p(req, req.length, PPC_COMMAND_CHANNEL);
        final boolean[] hasRely = {false};
        FrameDataListener listener = new FrameDataListener() {
            @Override
            public void onReceiveFrameData(FrameData data) {
                // Frames need at least the 8-byte command header before their type is read.
                if (data.getDataBuffer().length < 8) {
                    return;
                }
                int cmdType = ShangYunDataDef.parseCmdType(data.getDataBuffer());
                if (cmdType == eqResponseType) {
                    hasRely[0] = true;
                }
            }

            @Override
            public void onNetStatus(int netStatus, String cause, Object tag) {

            }
        };
        commandBuffer.addListener(listener);
        int idx = 0;
        while(true) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            idx += 1000;
            if (idx >= timeoutInMS) {
                break;
            }
            if (hasRely[0]) {
                break;
            }
        }
        commandBuffer.removeListener(listener);
        // A reply that lands during the final sleep still counts, because the flag is read after
        // the loop.
        return hasRely[0];
    }

    /**
     *
     * @param videoMode
     * @param timeoutInMS
     * @return true success, false fail
     */
    public boolean setVideoMode(byte videoMode, int timeoutInMS){
        return doConfiguration(timeoutInMS, ShangYunDataDef.buildVideoModeConfigurationCmdRequest(videoMode), 0x0371);
    }

    /**
     *
     * @param mode the p2p connect mode
     */
    public void setP2PMode(int mode){
        this.mode = mode;
    }

    /**
     *
     * @return always 0
     */
    public int startSpeak(){
        // The start command goes on the command channel; the audio itself is later written on the
        // speak channel by sendSpeakAudio.
        byte[] req = ShangYunDataDef.buildStartSpeakCmdRequest(PPC_SPEAK_CHANNEL);
        send_buf_over_p2p(req, req.length, PPC_COMMAND_CHANNEL);
        return 0;
    }

    public void stopSpeak(){
        byte[] req = ShangYunDataDef.buildStopSpeakCmdRequest(PPC_SPEAK_CHANNEL);
        send_buf_over_p2p(req, req.length, PPC_COMMAND_CHANNEL);
    }

    public void sendSpeakAudio(byte[] audioBuf, int audioBufLen, int res){
        // Audio is wrapped only in the 10-byte data pack, without the 8-byte command header that
        // requests carry.
        byte[] dataPack = ShangYunDataDef.buildDataPack(audioBuf, audioBufLen);
        send_buf_over_p2p(dataPack, dataPack.length, PPC_SPEAK_CHANNEL);
    }

    public void ptz(int PTZControlCommand){
        // The int is narrowed to a byte, so only its low 8 bits reach the direction mapping in
        // buildPtzCmdRequest.
        byte[] req = ShangYunDataDef.buildPtzCmdRequest((byte) PTZControlCommand);
        send_buf_over_p2p(req, req.length, PPC_COMMAND_CHANNEL);
    }

    /**
     * Requests a per-day summary between two dates and returns it, or null if no 0x0729 reply
     * arrives within 5 s.
     */
    public RecordCalendar queryRecordCalendar(Date start, Date end){
        final RecordCalendar recordCalendar = new RecordCalendar();
        byte[] buffer = ShangYunDataDef.buildQueryRecordCalendar(start, end);
        final boolean[] hasRely = {false};
        FrameDataListener listener = new FrameDataListener() {
            @Override
            public void onReceiveFrameData(FrameData data) {
                if (data.getDataBuffer().length < 20) {
                    return;
                }
                int cmdType = ShangYunDataDef.parseCmdType(data.getDataBuffer());
                if (cmdType == 0x0729) {
                    hasRely[0] = true;
                    byte[] buf = ShangYunDataDef.parseBody(data);
                    int day = 0;
                    // Reads little-endian ints from the body, 4 bytes per day, and stops at 100
                    // bytes or at the end of the body; a 12-byte body fills days 0 to 2, and at
                    // most 25 days are filled.
                    for (int i=0;i<100 && i + 4 <= buf.length;) {
                        byte[] buf1 = new byte[4];
                        System.arraycopy(buf, i, buf1, 0, 4);
                        int a = Packet.byteArrayToInt_Little(buf1, 0);
                        recordCalendar.getDaySummary()[day] = a;
                        i+=4;
                        day++;
                    }
                }
            }

            @Override
            public void onNetStatus(int netStatus, String cause, Object tag) {
            }
        };
        // The listener is added before the request is sent, so it is already in place when the
        // reply arrives.
        commandBuffer.addListener(listener);
        send_buf_over_p2p(buffer, buffer.length, PPC_COMMAND_CHANNEL);
        int t = 0;
        // At most five one-second sleeps; the timeout check comes first, but the flag is read
        // again after the loop.
        while(true){
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            t+=1000;
            if(t>=5000){
                break;
            }
            if(hasRely[0]){
                break;
            }
        }
        commandBuffer.removeListener(listener);
        if(hasRely[0]){
            return recordCalendar;
        }
        else {
            return null;
        }
    }

    /**
     * Collects one day's records: a 0x0725 reply gives the total count, and 0x0726 replies carry
     * batches of items that are appended as they arrive.
     */
    public List<RecordItem> queryRecordCalendar(Date date){
        final List<RecordItem> records = new ArrayList<RecordItem>();
        byte[] buffer = ShangYunDataDef.buildQueryRecordByDay(date);
        int[] t = {0};
        final int[] totalNumber = {-1};
        FrameDataListener listener = new FrameDataListener() {
            @Override
            public void onReceiveFrameData(FrameData data) {
                if (data.getDataBuffer().length < 20) {
                    return;
                }
                // Each frame of 20 bytes or more resets the idle counter, so the 10 s limit
                // applies to silence between frames, not to the whole transfer.
                t[0] = 0;
                int cmdType = ShangYunDataDef.parseCmdType(data.getDataBuffer());
                if (cmdType == 0x0726) {
                    byte[] buf = ShangYunDataDef.parseBody(data);
                    records.addAll(OPCOLIOCTRLDEF.parseByte(buf));
                }
                if (cmdType == 0x0725) {
                    byte[] buf = ShangYunDataDef.parseBody(data);
                    totalNumber[0] = OPCOLIOCTRLDEF.parseTotalRecordItemNumber(buf);
                }

            }

            @Override
            public void onNetStatus(int netStatus, String cause, Object tag) {
            }
        };
        send_buf_over_p2p(buffer, buffer.length, PPC_COMMAND_CHANNEL);
        commandBuffer.addListener(listener);
        while(true){
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
            t[0] +=100;
            if(t[0] >=10000){
                break;
            }
            // Ends once the total is known and reached. A total of 0 ends the wait at the first
            // check after it arrives; if the total never arrives, the call returns after 10 s
            // without frames.
            if(totalNumber[0] > -1 && records.size() >= totalNumber[0]) {
                break;
            }
        }
        commandBuffer.removeListener(listener);
        // Names are trimmed of surrounding whitespace before they are returned.
        for (RecordItem ri : records) {
            ri.setFileName(ri.getFileName().trim());
        }
        return records;
    }

    /**
     * Sends the replay request and starts any missing video and audio readers; no start-video or
     * start-audio command is sent, and the readers set running to true themselves.
     */
    public void replay(String fileName){
        byte[] replayReq = ShangYunDataDef.buildReplayReq(fileName);
        send_buf_over_p2p(replayReq, replayReq.length, PPC_COMMAND_CHANNEL);
        if(videoThread==null) {
            videoThread = new VideoThread();
            videoThread.start();
        }
        if(audioThread==null) {
            audioThread = new AudioThread();
            audioThread.start();
        }
    }

    /**
     * Keeps the probe result in netInfo as well as returning it; connect calls this before each
     * new session.
     */
    public st_PPCS_NetInfo networkDetect() {
        netInfo = new st_PPCS_NetInfo();
        PPCS_APIs.PPCS_NetworkDetect(netInfo, 0);
        return netInfo;
    }


    public void registerVideoListener(FrameDataListener listener){
        videoBuffer.addListener(listener);
    }

    public void registerAudioListener(final FrameDataListener listener){
        audioBuffer.addListener(listener);
    }

    class CommandThread extends Thread{
        @Override
        public void run() {
            // The buffer's parser thread runs exactly as long as this read loop.
            commandBuffer.startParserThread();
            while (running){
                byte[] buffer = new byte[1024];
                int[] data_len = new int[1];
                // data_len carries the requested size of 512 bytes in and is read back as the
                // received count, which the 1024-byte buffer can always hold.
                data_len[0] = 512;

                int ret = PPCS_APIs.PPCS_Read(
                        sessionId, PPC_COMMAND_CHANNEL, buffer, data_len, 2000);
                // -3: read timed out, keep reading
                if(ret<0&&ret!=-3){
                    // Any other negative result ends the reader.
                    break;
                }
                if (data_len[0] > 0) {
                    int written = data_len[0];
                    commandBuffer.putData(buffer, written);
                }
            }
            commandBuffer.stopParserThread();
            // Clearing the field lets free stop waiting and lets connect start a new reader later.
            commandThread = null;
        }
    }

    class AudioThread extends Thread{
        @Override
        public void run() {
            audioBuffer.startParserThread();
            running = true;
            while (running){
                byte[] buffer = new byte[1024];
                int[] data_len = new int[1];
                data_len[0] = 512;

                int ret = PPCS_APIs.PPCS_Read(
                        sessionId, PPC_AUDIO_CHANNEL, buffer, data_len, 5000);
                if(ret<0&&ret!=-3){
                    break;
                }
                if (data_len[0] > 0) {
                    int written = data_len[0];
                    audioBuffer.putData(buffer, written);
                }
            }
            audioBuffer.stopParserThread();
            audioThread = null;
        }
    }

    class VideoThread extends Thread{
        @Override
        public void run() {
            Log.d("DRARIREL", "Video thread start");
            videoBuffer.startParserThread();
            running = true;
            while (running){
                byte[] buffer = new byte[1024];
                int[] data_len = new int[1];
                data_len[0] = 512;

                int ret = PPCS_APIs.PPCS_Read(
                        sessionId, PPC_VIDEO_CHANNEL, buffer, data_len, 1000);
                if(ret < 0&&ret!=-3){
                    break;
                }
                if (data_len[0] > 0) {
                    // Checked again after a read, so bytes that arrive after free has cleared
                    // running are dropped rather than buffered.
                    if (!running) {
                        break;
                    }
                    int written = data_len[0];
                    videoBuffer.putData(buffer, written);
                }
            }
            Log.d("DRARIREL", "999999999999999");
            videoBuffer.stopParserThread();
            Log.d("DRARIREL", "101010101010");
            // free waits for this field to become null.
            videoThread = null;
        }
    }

}
