/*
 * Wraps the TUTK IOTC/AV library as a client for one camera session: it opens the session, streams
 * video and audio to registered listeners, sends talk-back audio, and runs device commands. The
 * session handles currentSID and currentAvIndex start at -1 and are set by connectCamera; every
 * other method sends or waits on currentAvIndex. Most command methods follow one pattern: a
 * short-lived thread sends an IO control request, while the calling thread blocks in avRecvIOCtrl
 * until a reply of the matching type arrives, an error occurs, or its wait budget runs out. Video
 * and audio run on their own Runnable threads, which stop when the enabledVideo or enabledAudio
 * flag is cleared. Listeners live in a static list, so every instance and every thread share them.
 */
package cc.drarirel.p2p;

import android.util.Log;

import cc.drarirel.av.AudioFrameInfo;
import cc.drarirel.av.FrameData;

import com.tutk.IOTC.APInfo;
import com.tutk.IOTC.AVAPIs;
import com.tutk.IOTC.IOTCAPIs;
import com.tutk.IOTC.st_LanSearchInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TutkClient {
    /**
     * 播放器监听器
     */
    private static ArrayList<FrameDataListener> playerListeners = new ArrayList<>();

    /**
     * Appends to the static list, so a listener added through any instance also receives frames
     * and status from every other instance; adding the same listener twice makes it receive each
     * frame twice.
     */
    public void registerListener(FrameDataListener playerListener){
        playerListeners.add(playerListener);
    }

    /**
     * 运行状态标志
     */
    public  boolean running = false;

    /**
     * Size of the reply buffer for each avRecvIOCtrl wait loop below.
     */
    private final int MAX_BUF_SIZE = 1024;

    /**
     * Index returned by avClientStart; -1 means no AV channel is open yet.
     */
    private int currentAvIndex = -1;
    /**
     * IOTC session id from connectCamera; startSpeak uses it to open the talk-back server.
     */
    private int currentSID = -1;
    private final int AUDIO_SPEAKER_CHANNEL = 5;        //通道
    /**
     * Stays negative until startSpeak succeeds, and stopSpeak resets it to -1; sendSpeakAudio
     * checks it before sending.
     */
    private int currentSpeakIndex = -1;                 //对讲索引

    /**
     * Read on each pass of the VideoThread loop; startVideo sets it and stop() clears it, and that
     * is how the thread is told to exit.
     */
    private boolean enabledVideo = false;
    private boolean enabledAudio = false;
    private boolean videoThreadExitFlg = false;
    private boolean audioThreadExitFlg = false;

    /**
     * Returns the library's status code unchanged; a negative value means the library did not
     * initialize.
     */
    public static int initializeIot(){
        return IOTCAPIs.IOTC_Initialize2(0);
    }

    public static void deInitialize(){
        IOTCAPIs.IOTC_DeInitialize();
    }

    /**
     * Sends three IO controls in a fixed order before starting the receive thread. Only the first
     * two are checked: either failure sends a status to every listener and returns false, and no
     * thread is started.
     */
    public boolean startVideo(){


        int ret = AVAPIs.avSendIOCtrl(currentAvIndex, 255 , new byte[2],  2);
        if( ret < 0 )
        {
            dispatchNetStatus(ret,"Start Request IPCamera send video stream Fail","");
            return false;
        }

        ret = AVAPIs.avSendIOCtrl(currentAvIndex, 511, new byte[8],  8);
        if (ret< 0)
        {
            dispatchNetStatus(ret,"Start Request IPCamera send video stream Fail.","");
            return false;
        }

        // This send's result is ignored, so video starts even if it fails.
        AVAPIs.avSendIOCtrl(currentAvIndex, 768, new byte[8], 8);

        enabledVideo = true;
        // The thread gets the index as it is now; reconnecting later does not move a running
        // thread to the new channel.
        new Thread(new VideoThread(this.currentAvIndex),  "Video Thread").start();

        return true;
    }


    /**
     * This does nothing until startSpeak() has produced a valid index. The 16-byte frame header
     * carries the codec id, and the millisecond clock is cast down to int as the timestamp.
     */
    public void sendSpeakAudio(byte[] buff,int length,int codecId){
        if (currentSpeakIndex<0)
            return;
        byte[] frameInfo = AVIOCTRLDEFs.SFrameInfo.parseContent((short) codecId,(byte)2, (byte)0, (byte)0, (int)System.currentTimeMillis());
        AVAPIs.avSendAudioData(currentSpeakIndex,buff,length,frameInfo,16);
    }

    /**
     * Calling this when a talk-back channel is already open returns the existing index without
     * sending anything. Otherwise it asks the camera to start talk-back on channel 5 and then
     * opens an AV server on that channel. It returns -1 if either step fails.
     */
    public int startSpeak() {
        if (currentSpeakIndex>-1)
                return currentSpeakIndex;
        int ret;
        byte[] res = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(AUDIO_SPEAKER_CHANNEL);
        ret = AVAPIs.avSendIOCtrl(currentAvIndex,848,res,res.length);

        if (ret<0)
        return -1;
        // The null account and password arguments start the server without credentials, and 20 is
        // passed as the timeout. A negative result is stored as is, so a later call tries again.
        currentSpeakIndex =  AVAPIs.avServStart(currentSID, null, null, 20, 0, AUDIO_SPEAKER_CHANNEL);
        if (currentSpeakIndex<0)
            return -1;
        return currentSpeakIndex;
    }

    /**
     * Does nothing unless a talk-back index is open. Otherwise it tells the camera to stop over
     * the main channel, stops the server, and resets the index so startSpeak can open it again.
     */
    public void stopSpeak() {
        if (currentSpeakIndex>-1){

            byte[] res = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(AUDIO_SPEAKER_CHANNEL);
            AVAPIs.avSendIOCtrl(currentAvIndex,849,res,res.length);//通知摄像机停止接收语音
            AVAPIs.avServStop(currentSpeakIndex);
            currentSpeakIndex = -1;
        }


    }

    /**
     * Sends without waiting for a reply. True means only that the send returned a non-negative
     * code, not that the lock opened.
     */
    public boolean openLock(){
        if (currentAvIndex < 0)
            return false;
        byte[] sendVal = OPCOLIOCTRLDEF.DoorLockReq.parseContent(1);
        // The length is fixed at 8 rather than taken from sendVal.length.
        return AVAPIs.avSendIOCtrl(currentAvIndex, -16775864 ,sendVal,8) >= 0;
    }

    /**
     * Builds a range from midnight on start to midnight on stop, sends request 1832, and waits for
     * one 1833 reply. That reply's payload is unpacked into the day-summary array. Returns null if
     * a non-timeout error ends the wait first.
     */
    public RecordCalendar queryRecordCalendar(Date start,Date stop){
        RecordCalendar recordCalendar = null;
        final byte[] buff = new byte[MAX_BUF_SIZE];
        int[] getType = new int[1];
        int cnt = 0;

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(start);
        // Calendar.MONTH counts from zero, hence +1; hour, minute and second are forced to zero so
        // only the date counts.
        final byte[] startTime = OPCOLIOCTRLDEF.DrarirelTimeDay.parseContent(cal.get(java.util.Calendar.YEAR),
                                       cal.get(java.util.Calendar.MONTH)+1,
                                       cal.get(java.util.Calendar.DATE),
                                       0,
                                       0,
                                       0);
        cal.setTime(stop);
        final byte[] stopTime = OPCOLIOCTRLDEF.DrarirelTimeDay.parseContent(cal.get(java.util.Calendar.YEAR),
                cal.get(java.util.Calendar.MONTH)+1,
                cal.get(java.util.Calendar.DATE),
                0,
                0,
                0);

        final byte[] queryCondition = OPCOLIOCTRLDEF.DRARIREL_QUERY_RECORD_SUMMARY_REQ.parseContent(startTime,stopTime);
        // The send runs on its own thread, so this thread can go straight into the receive loop
        // below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                AVAPIs.avSendIOCtrl(currentAvIndex,1832,queryCondition,queryCondition.length);
            }
        }).start();

        // A timeout (5000 ms each) loops again with no overall limit, and replies of other types
        // are skipped; any other negative code breaks out and returns null.
        while (true) {
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType, buff, buff.length, 5000);  //接收控制报头
            if (nReadSize >= 0) {
                if (getType[0] != 1833)
                    continue;
                recordCalendar = new RecordCalendar();
                int[] daySummary = recordCalendar.getDaySummary();
                // Reads 4-byte little-endian ints from offset 0 while i < nReadSize - 12, capped
                // by the array length. Example: a 136-byte reply gives i = 0..120, which is 31
                // values.
                for (int i = 0; i < nReadSize - 4 - 8 && cnt < daySummary.length; i += 4,cnt++) {
                    byte[] buff2 = new byte[4];
                    System.arraycopy(buff,i,buff2,0,4);
                    int day = Packet.byteArrayToInt_Little(buff2, 0);
                    recordCalendar.getDaySummary()[cnt] = day;
                }
            }else if (nReadSize == AVAPIs.AV_ER_TIMEOUT){
                continue;
            }else {
                break;
            }
            // Reached only after a 1833 reply has been unpacked, so the method returns on the
            // first matching reply.
            return recordCalendar;
        }
        return recordCalendar;
    }

    /**
     * Queries one day, from midnight on that day to midnight on the next. It gathers record items
     * from 1830 replies until their count reaches the total given by a 1829 reply, then trims
     * every file name. The result is empty if no items arrive before a non-timeout error.
     */
    public List<RecordItem> queryRecordListByDay(final Date day){
        List<RecordItem> listRecords = new ArrayList<>();
        final byte[] buff = new byte[MAX_BUF_SIZE];
        int[] getType = new int[1];

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTime(day);
        final byte[] startTime = OPCOLIOCTRLDEF.DrarirelTimeDay.parseContent(cal.get(java.util.Calendar.YEAR),
                cal.get(java.util.Calendar.MONTH)+1,
                cal.get(java.util.Calendar.DATE),
                0,
                0,
                0);

        // Calendar.add rolls over month and year, so the day after 31 December becomes 1 January
        // of the next year.
        cal.add(Calendar.DATE,1);

        final byte[] stopTime = OPCOLIOCTRLDEF.DrarirelTimeDay.parseContent(cal.get(java.util.Calendar.YEAR),
                cal.get(java.util.Calendar.MONTH)+1,
                cal.get(java.util.Calendar.DATE),
                0,
                0,
                0);

        // Uses the same request builder as queryRecordCalendar but sends it as type 1828.
        final byte[] queryCondition = OPCOLIOCTRLDEF.DRARIREL_QUERY_RECORD_SUMMARY_REQ.parseContent(startTime,stopTime);
        new Thread(new Runnable() {
            @Override
            public void run() {
                AVAPIs.avSendIOCtrl(currentAvIndex,1828,queryCondition,queryCondition.length);
            }
        }).start();

        // -1 means no 1829 total has arrived yet; the stop check needs total > -1, so items alone
        // never end the loop.
        int total = -1;
        boolean loop = true;
        while (loop) {
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType, buff, buff.length, 5000);  //接收控制报头
            if (nReadSize >= 0) {
                // Items and the total may arrive in either order, so both branches test for
                // completion. Example: total 12 arrives first, then 1830 replies with 5 and 7
                // items; the second one brings the count to 12 and ends the loop.
                if (getType[0] == 1830){
                    byte[] buff2 = new byte[nReadSize];
                    System.arraycopy(buff,0,buff2,0,nReadSize);
                    listRecords.addAll(OPCOLIOCTRLDEF.parseByte(buff2));
                    Log.d("DRARIREL","buf len=" + nReadSize);
                    if (listRecords.size()>=total && total > -1){
                        break;
                    }
                }

                if (getType[0] == 1829){
                    byte[] buff2 = new byte[nReadSize];
                    System.arraycopy(buff,0,buff2,0,nReadSize);
                    total = OPCOLIOCTRLDEF.parseTotalRecordItemNumber(buff2);
                    if (listRecords.size()>=total && total > -1){
                        break;
                    }
                }

            }else if(nReadSize != AVAPIs.AV_ER_TIMEOUT){
                loop = false;
            }
        }

        // Each file name is trimmed before returning.
        for (RecordItem ri : listRecords){
            ri.setFileName(ri.getFileName().trim());
        }
        return  listRecords;
    }

    /**
     * Sends a 1831 replay request on a background thread and returns right away; no reply is
     * awaited here.
     */
    public void replay(final String fileName){
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The request is a zero-filled 136-byte buffer with the name bytes at offset 0, so
                // shorter names end in zeros.
                final int REPLAY_FILENAME_MAX_SIZE = 128+8;

                byte[] replayReq = new byte[REPLAY_FILENAME_MAX_SIZE];
                byte[] fileNameByte = fileName.getBytes();
                // getBytes uses the platform default charset. A name longer than 136 bytes makes
                // arraycopy throw on the background thread, and then no request is sent.
                System.arraycopy(fileNameByte,0,replayReq,0,fileNameByte.length);
                AVAPIs.avSendIOCtrl(currentAvIndex,1831,replayReq,replayReq.length);
            }
        }).start();

    }



    /**
     * Always returns 0, whether the 897 reply arrived, the receive failed, or time ran out, so the
     * result does not show success.
     */
    public int formatSDCard(int waitTimes){
        // Any budget below 10000 ms is raised to 10000. Example: waitTimes 3000 becomes 10000,
        // which allows up to ten 1000 ms reads.
        if (waitTimes<10000){
            waitTimes = 10000;
        }



        // The 500 ms delay before sending gives the calling thread time to enter avRecvIOCtrl
        // first, so the reply is not missed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] res = AVIOCTRLDEFs.SMsgAVIoctrlFormatExtStorageReq.parseContent(0);
                AVAPIs.avSendIOCtrl(currentAvIndex, 896,res,res.length);
            }
        }).start();

        // The budget counts 1000 per loop pass, which matches the 1000 ms receive timeout; a reply
        // of another type that arrives early still uses up a full 1000.
        int waited = 0;
        int[] getType = new int[1];
        byte[] buff = new byte[MAX_BUF_SIZE];
        while (true){
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType ,buff, buff.length, 1000);  //接收控制报头
            if (nReadSize>=0){
                ByteArrayInputStream is = new ByteArrayInputStream(buff, 0, 1);
                while (is.read() != -1) {
                }
                if (getType[0]==897){
                    return 0;
                }
            }else if (nReadSize != AVAPIs.AV_ER_TIMEOUT){
                return 0;
            }
            waited += 1000;
            if (waited >= waitTimes){
                return 0;
            }
        }
    }

    /**
     * Clears the static listener list, which detaches listeners from every instance. The video
     * thread sees the cleared flag on its next check; talk-back and the AV channel are left open.
     */
    public void stop() {
        //暂停av视讯channel
        enabledVideo = false;
        playerListeners.clear();
    }


    /**
     * Receives frames from one AV index into a single 512000-byte buffer that is reused for every
     * frame. Frames are handed to listeners only from a key frame onward, and again only after the
     * next one once a frame is lost or incomplete.
     */
    public class VideoThread implements Runnable {
        final int VIDEO_BUF_SIZE                        = 512000;
        final int FRAME_INFO_SIZE                       = 16;

        /**
         * Stays true once the first matching frame is seen; skipFrame alone controls the pauses
         * after that.
         */
        private boolean foundIFrame                     = false;
        private int avIndex;

        public VideoThread(int avIndex) {
            this.avIndex = avIndex;
        }

        @Override
        public void run() {
            byte[] frameInfo = new byte[FRAME_INFO_SIZE];

            byte[] frameData                = new byte[VIDEO_BUF_SIZE];
            int[] outBufSize                = new int[1];
            int[] outFrmSize                = new int[1];
            int[] outFrmInfoBufSize         = new int[1];
            int resend;

            videoThreadExitFlg = false;
            boolean skipFrame = false;
            while( enabledVideo )
            {
                int[] outFrmIndex               = new int[1];
                // A non-negative return is the received data and is passed on as FrameData's size
                // argument below; each negative code is handled by the branches that follow.
                resend = AVAPIs.avRecvFrameData2(	this.avIndex,
                                                        frameData, VIDEO_BUF_SIZE,
                                                        outBufSize, outFrmSize,
                                                        frameInfo, FRAME_INFO_SIZE,
                                                        outFrmInfoBufSize,
                                                        outFrmIndex
                                                );

                // Checked again after the blocking receive, so a stop() during the call makes the
                // thread return without dispatching.
                if(!enabledVideo)
                {
                    return;
                }
                // No data yet: wait 30 ms and poll again. An interrupt ends the thread.
                if(resend == AVAPIs.AV_ER_DATA_NOREADY)
                {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        System.out.println(e.getMessage());
                        break;
                    }
                    continue;
                }
                else if(resend == AVAPIs.AV_ER_LOSED_THIS_FRAME)
                {
                    // Lost and incomplete frames set skipFrame, so later frames are held back
                    // until the next key frame clears it.
                    System.out.printf("[%s] Lost video frame number[%d]\n", Thread.currentThread().getName(), outFrmIndex[0]);
                    skipFrame = true;
                    continue;
                }
                else if(resend == AVAPIs.AV_ER_INCOMPLETE_FRAME)
                {
                    System.out.printf("[%s] Incomplete video frame number[%d]\n", Thread.currentThread().getName(), outFrmIndex[0]);
                    skipFrame = true;
                    continue;
                }
                else if(resend == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE)
                {
                    // Each of these three codes means the session cannot continue, so the loop
                    // ends.
                    System.out.printf("[%s] AV_ER_SESSION_CLOSE_BY_REMOTE\n", Thread.currentThread().getName());
                    break;
                }
                else if(resend == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT)
                {
                    System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
                    break;
                }
                else if(resend == AVAPIs.AV_ER_INVALID_SID)
                {
                    System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
                    break;
                }
                // 收到关键帧后才开始分发，丢帧后等待下一个关键帧
                if (frameData[4] == (byte)0x65 || frameData[4] == 103){
                    // The byte at offset 4 is checked against two values.
                    foundIFrame = true;
                    skipFrame = false;
                }
                if (foundIFrame && !skipFrame){
                    // fd wraps the shared frameData buffer, and the next receive overwrites that
                    // buffer.
                    FrameData fd = new FrameData(frameData,resend);
                    fd.setFrameDataType(FrameDataType.VIDEO);
                    for (FrameDataListener listener:playerListeners){
                        // Exceptions from a listener are swallowed, so one failing listener
                        // neither stops the others from being called nor ends the thread.
                        try {
                            listener.onReceiveFrameData(fd);
                        } catch (Exception e) {
                        }
                    }
                }
            }
            videoThreadExitFlg = true;
            System.out.printf("[%s] Exit\n", Thread.currentThread().getName());
        }

    }

    /**
     * Polls one AV index for audio and sends each frame to the shared listeners while enabledAudio
     * is true.
     */
    public class AudioThread implements Runnable{
        final int AUDIO_BUF_SIZE = 1024;
        final int FRAME_INFO_SIZE = 16;
        private int avIndex;
        public AudioThread(int avIndex){
            this.avIndex = avIndex;
        }

        @Override
        public void run() {
            AVAPIs av = new AVAPIs();

            byte[] frameInfo = new byte[FRAME_INFO_SIZE];
            byte[] audioBuffer = new byte[AUDIO_BUF_SIZE];
            int ret;

            audioThreadExitFlg = false;
            for(;;)
            {
                if(!enabledAudio)
                    break;

                // A negative count ends the thread. Fewer than 3 buffered frames makes it sleep
                // 120 ms and check again, so frames are read in batches rather than one by one.
                int tmp = av.avCheckAudioBuf(avIndex);
                if( tmp < 0 )
                    break;
                if( tmp < 3 ){
                    try {
                        Thread.sleep(120);
                    } catch (InterruptedException e) {
                        break;
                    }
                    continue;
                }

                int outBufSize[] = new int[1];
                // Re-checks enabledAudio after the receive so that nothing is dispatched once
                // audio has been turned off.
                ret = av.avRecvAudioData(avIndex, audioBuffer, AUDIO_BUF_SIZE, frameInfo, FRAME_INFO_SIZE, outBufSize);
                if(!enabledAudio)
                    break;
                if(ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE)
                {
                    break;
                }
                else if(ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT)
                {
                    System.out.printf("[%s] AV_ER_REMOTE_TIMEOUT_DISCONNECT\n", Thread.currentThread().getName());
                    break;
                }
                else if(ret == AVAPIs.AV_ER_INVALID_SID)
                {
                    System.out.printf("[%s] Session cant be used anymore\n", Thread.currentThread().getName());
                    break;
                }
                else if(ret == AVAPIs.AV_ER_LOSED_THIS_FRAME)
                {
                    continue;
                }

                // ret is passed as AudioFrameInfo's size argument; the 1024-byte audioBuffer is
                // shared and overwritten on the next read.
                AudioFrameInfo audioFrameInfo = new AudioFrameInfo(ret);
                audioFrameInfo.setDataBuffer(audioBuffer);
                // The audio type is the first two bytes of the frame header, read as a
                // little-endian short.
                audioFrameInfo.setAudioType(Packet.byteArrayToShort_Little(frameInfo,0));
                audioFrameInfo.setFrameDataType(FrameDataType.AUDIO);
                for (FrameDataListener listener:playerListeners){
                    try {
                        listener.onReceiveFrameData(audioFrameInfo);
                    } catch (Exception e) {
                    }
                }

            }

            audioThreadExitFlg = true;
            Log.d("DRARIREL_AUDIO", "stop_audio_tutk");
        }
    }

    /**
     * Static and called on the sender's thread; unlike the frame loops, an exception from a
     * listener here propagates to the caller.
     */
    public static void dispatchNetStatus(int code ,String level, Object extra){
        for(FrameDataListener listener : playerListeners){
            listener.onNetStatus(code,level,extra);
        }
    }

    /**
     * Opens the AV library, gets a session by UID, and starts an AV client with a fixed account
     * name. It returns true when the AV index is non-negative.
     */
    private boolean connectCamera(String password, String uid, int timeout) {
        String ID = "admin";

        int nIOTCSessionID;

        AVAPIs.avInitialize(3);
        // Only the sign of this result is checked; a negative value shuts the AV library down
        // again and returns false.
        int ret = IOTCAPIs.IOTC_Get_SessionID();
        if (ret < 0) {
            AVAPIs.avDeInitialize();
            return false;
        }
        nIOTCSessionID = IOTCAPIs.IOTC_Connect_ByUID(uid);
        // The SID is stored before avClientStart, so it is kept even if the client fails to start.
        currentSID = nIOTCSessionID;

        //链接摄像机
        currentAvIndex = AVAPIs.avClientStart(nIOTCSessionID, ID, password, timeout, new int[1], 0);
        return currentAvIndex >= 0;
    }



    /**
     * Sends request 818 and waits for a 819 reply, using the shared budget pattern: 1000 is
     * counted per pass, and a non-timeout error or an exhausted budget returns false. Example:
     * waitTimes 2500 allows three reads, after 1000, 2000 and 3000.
     */
    public boolean modifyPassword(final String oldPassword, final String newPassword,String username,int waitTimes){

        // A 100 ms delay before sending gives the calling thread time to start waiting for the
        // reply.
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                byte[] res = AVIOCTRLDEFs.SMsgAVIoctrlSetPasswdReq.parseContent(oldPassword,newPassword);
                AVAPIs.avSendIOCtrl(currentAvIndex, 818,res,res.length);
            }
        }).start();

        int waited = 0;
        int[] getType = new int[1];
        final byte[] buff = new byte[MAX_BUF_SIZE];
        while (true){
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType ,buff, buff.length, 1000);  //接收控制报头
            if (nReadSize>=0){
                if (getType[0] == 819){
                    break;
                }
            }
            else if (nReadSize != AVAPIs.AV_ER_TIMEOUT){
                return false;
            }
            waited+=1000;
            if (waited >= waitTimes){
                return false;
            }
        }
        return true;

    }


    /**
     * Returns an empty list on error or timeout; otherwise it returns the list parsed from the
     * first 833 reply.
     */
    public List<APInfo> listWifiAp(int waitTimes){
        // As in formatSDCard, the budget is never less than 10000 ms.
        if (waitTimes<10000){
            waitTimes = 10000;
        }
        List<APInfo> apList = new ArrayList<>();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                byte[] res = AVIOCTRLDEFs.SMsgAVIoctrlListWifiApReq.parseContent();
                // The length is fixed at 2 rather than taken from res.length.
                AVAPIs.avSendIOCtrl(currentAvIndex,832,res,2);
            }
        }).start();

        int waited = 0;
        int[] getType = new int[1];
        byte[] buff = new byte[MAX_BUF_SIZE];
        while (true){
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType ,buff, buff.length, 1000);  //接收控制报头
            if (nReadSize>=0){
                ByteArrayInputStream is = new ByteArrayInputStream(buff, 0, 1);
                while (is.read() != -1) {
                }
                if (getType[0]==833){
                    // The whole 1024-byte buffer is passed to the parser, not just the nReadSize
                    // bytes received.
                    apList = AVIOCTRLDEFs.parseAPListResponse(buff);
                    return apList;
                }
            }else if (nReadSize != AVAPIs.AV_ER_TIMEOUT){
                return apList;
            }
            waited += 1000;
            if (waited >= waitTimes){
                return apList;
            }

        }
    }



    /**
     * Sends 834 with the chosen AP's SSID, mode and encryption type plus the password, and returns
     * true only if a 835 reply arrives within the budget.
     */
    public boolean setWifi(final APInfo apInfo, final String password, int waitTimes){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                // SSID and password are converted with the platform default charset.
                byte[] res = AVIOCTRLDEFs.SMsgAVIoctrlSetWifiReq.parseContent(apInfo.getSsid().getBytes(),password.getBytes(),apInfo.getMode(),apInfo.getEnctype());
                AVAPIs.avSendIOCtrl(currentAvIndex, 834,res,res.length);
            }
        }).start();

        int waited = 0;
        int[] getType = new int[1];
        final byte[] buff = new byte[MAX_BUF_SIZE];
        while (true){
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType ,buff, buff.length, 1000);  //接收控制报头
            if (nReadSize>=0){
                if (getType[0] == 835){
                    break;
                }
            }
            else if (nReadSize != AVAPIs.AV_ER_TIMEOUT){
                return false;
            }
            waited+=1000;
            if (waited >= waitTimes){
                return false;
            }
        }
        return true;

    }


    /**
     * Same request and wait pattern as setWifi, with 880 sent and 881 awaited.
     */
    public boolean setVideoMode(final byte videoMode,int waitTimes){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                // The current AV index is passed as the first field of the request.
                byte[] res = AVIOCTRLDEFs.SMsgAVIoctrlSetVideoModeReq.parseContent(currentAvIndex,videoMode);
                AVAPIs.avSendIOCtrl(currentAvIndex, 880,res,res.length);
            }
        }).start();

        int waited = 0;
        int[] getType = new int[1];
        final byte[] buff = new byte[MAX_BUF_SIZE];
        while (true){
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType ,buff, buff.length, 1000);  //接收控制报头
            if (nReadSize>=0){
                if (getType[0] == 881){
                    break;
                }
            }
            else if (nReadSize != AVAPIs.AV_ER_TIMEOUT){
                return false;
            }
            waited+=1000;
            if (waited >= waitTimes){
                return false;
            }
        }
        return true;

    }

    /**
     * Same pattern again, with 804 sent and 805 awaited; the current AV index fills the first
     * field of the request.
     */
    public boolean setMotionDetect(final int motionDetectOnOff,String uid,String password,int waitTimes){

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                byte[] res = AVIOCTRLDEFs.SMsgAVIoctrlSetMotionDetectReq.parseContent(currentAvIndex,motionDetectOnOff);
                AVAPIs.avSendIOCtrl(currentAvIndex, 804,res,res.length);

            }
        }).start();

        int waited = 0;
        int[] getType = new int[1];
        final byte[] buff = new byte[MAX_BUF_SIZE];
        while (true){
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType ,buff, buff.length, 1000);  //接收控制报头
            if (nReadSize>=0){
                if (getType[0] == 805){
                    break;
                }
            }
            else if (nReadSize != AVAPIs.AV_ER_TIMEOUT){
                return false;
            }
            waited+=1000;
            if (waited >= waitTimes){
                return false;
            }
        }
        return true;


    }

    /**
     * 设置摄像机语言
     */
    public boolean setLang(final int lang, String userid,String password,int waitTimes){

        // Sends -16775866 and waits for a -16775865 reply. Each receive blocks for up to 5000 ms,
        // but the budget grows by only 1000 per pass.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                byte[] res = OPCOLIOCTRLDEF.SQVPromptReq.parseContent(1, 1, lang);
                AVAPIs.avSendIOCtrl(currentAvIndex, -16775866,res,res.length);
            }
        }).start();

        int waited = 0;
        int[] getType = new int[1];
        byte[] buff = new byte[MAX_BUF_SIZE];

        while (true){
            int nReadSize = AVAPIs.avRecvIOCtrl(currentAvIndex, getType ,buff, buff.length, 5000);  //接收控制报头
            if (nReadSize>=0){
                if (getType[0] == -16775865){
                    break;
                }
            }
            else if (nReadSize != AVAPIs.AV_ER_TIMEOUT){
                return false;
            }
            waited+=1000;
            if (waited >= waitTimes){
                return false;
            }
        }
        return true;
    }


    /**
     *
     * @param cmd Pan left right or Tilt up down
     */
    public void ptz(int cmd)
    {
        // Does nothing until a channel is open.
        if (currentAvIndex<0)
            return;
        {
            //写个PTZ控制
            /*
             *	IOTYPE_USER_IPCAM_PTZ_COMMAND	= 0x1001
             */
            byte control;

            // Commands 0 to 3 map to control bytes 3, 6, 1 and 2; anything else falls through to
            // 0.
            switch (cmd)
            {
                case 0:
                    control = (byte) 0x3;
                    break;
                case 1:
                    control = (byte) 0x6;
                    break;
                case 2:
                    control = (byte) 0x1;
                    break;
                case 3:
                    control = (byte) 0x2;
                    break;
                default:
                    control = 0;
                    break;
            }

            byte speed;
            // For any other cmd, control becomes the low byte of cmd and speed is set to the same
            // value. Example: cmd 9 sends control 9 and speed 9, while cmd 2 sends control 1 and
            // speed 0.
            if((control == 0) && (cmd != control))
            {
                control = (byte) cmd;
                speed = control;
            }
            else
            {
                speed = 0;
            }

            // The last request field is the AV index, narrowed to a byte.
            final byte[] buf = AVIOCTRLDEFs.SMsgAVIoctrlPtzCmd.parseContent(control, speed, (byte) 0, (byte) 0, (byte) 0, (byte) currentAvIndex);

            // 4097 is 0x1001, the value named in the comment above.
            AVAPIs.avSendIOCtrl(currentAvIndex, 4097 , buf,  buf.length);

        }
    }


    /**
     * 搜索摄像机
     */
    public static List<CameraInfo> searchCamera(int waitTimes){
        List<CameraInfo> camList = new ArrayList<>();
        // Initializes IOTC itself and ignores the result, so a search can run before initializeIot
        // is called.
        IOTCAPIs.IOTC_Initialize2(0);

        // waitTimes is passed to the LAN search as its wait time; a null result gives an empty
        // list.
        st_LanSearchInfo[] infos = IOTCAPIs.IOTC_Lan_Search(new int[10],waitTimes);

        if(infos == null){
            return  camList;
        }
        for (st_LanSearchInfo st_searchInfo:infos ) {
            // The IP and UID byte arrays are decoded with the platform default charset, so any
            // padding bytes stay in the strings.
            String devIP = new String(st_searchInfo.IP);
            String devUID = new String(st_searchInfo.UID);
            camList.add(new CameraInfo(devUID,devIP));
        }
        return camList;
    }


    public boolean connect(String userid, String password){
        return  false;
    }


    public void startAudio(){

    }



}
