/*
 * Presents one camera API over two P2P back ends, a TutkClient and a ShangYunClient, both created
 * with each instance. connect picks the back end from the uid length and stores the choice in
 * p2pChannel, and most later calls read that field to route to the same client. connect should
 * therefore come first; before it, routed calls go to TutkClient by default. openLock,
 * formatSDCard, modifyPassword, setMotionDetect and setLang always use TutkClient.
 */
package cc.drarirel.p2p;

import com.tutk.IOTC.APInfo;

import java.util.Date;
import java.util.List;

public class P2PClient {
	private TutkClient tutkClient = new TutkClient();
	private ShangYunClient shangYunClient = new ShangYunClient();
	// 0:tutk 1:尚云通道
	private int p2pChannel = 0;
	public P2PClient(){
	}
	// 注册音视频监听
	public void registerListener(FrameDataListener listener) 
	{
		// Registers on both back ends, so the listener receives data whichever channel connect
		// later picks.
		shangYunClient.registerAudioListener(listener);
		shangYunClient.registerVideoListener(listener);
		tutkClient.registerListener(listener);
	}
	// 设置尚云p2p模式
	public void setP2PMode(int mode){
		shangYunClient.setP2PMode(mode);
	}
	// 初始化平台
	public static int  initializeIot(){
		// Initializes both platforms but returns only TutkClient's status.
		ShangYunClient.initAll();
		return TutkClient.initializeIot();
	}
	
	public static void deInitialize(){
		ShangYunClient.deInitAll();
		TutkClient.deInitialize();
	}
	private boolean isShangYunP2P(String uid){
		// A uid of exactly 20 characters selects TutkClient (channel 0), and any other length
		// selects ShangYunClient (channel 1). A null uid throws NullPointerException.
		if(uid.length()!=20){
			p2pChannel = 1;
			return true;
		}
		p2pChannel = 0;
		return false;
	}	
	/**
	 * Reads the channel set by the last connect; it stays 0 until then.
	 */
	private boolean isShangYunP2P(){
		if(p2pChannel==1){
			return true;
		}
		return false;
	}
	
	public void sendSpeakAudio(byte[] dataBuffer,int length,int frameType){
		if(isShangYunP2P()){
			shangYunClient.sendSpeakAudio(dataBuffer, length, frameType);
		}else{
			tutkClient.sendSpeakAudio(dataBuffer, length, frameType);
		}
	}
	public int startSpeak() 
	{
		if(isShangYunP2P()){
			return shangYunClient.startSpeak();
		}
		
		return tutkClient.startSpeak();
	}
	public void stopSpeak(){
		if(isShangYunP2P()){
			 shangYunClient.stopSpeak();
		}else{
			tutkClient.stopSpeak();
		}
	}
	/**
	 * Always goes to TutkClient, even on channel 1.
	 */
	public boolean openLock(){
		return tutkClient.openLock();
	}
	
	
	public RecordCalendar queryRecordCalendar(Date startDay,Date endDay){
		if(isShangYunP2P()){
			return shangYunClient.queryRecordCalendar(startDay, endDay);
		}else{
			return tutkClient.queryRecordCalendar(startDay, endDay);
		}
	}
	
	public List<RecordItem> queryRecordListByDay(Date day){
		if(isShangYunP2P()){
			// The ShangYun side answers a by-day query through its single-Date queryRecordCalendar
			// overload.
			return shangYunClient.queryRecordCalendar(day);
		}else{
			return tutkClient.queryRecordListByDay(day);
		}
	}
	
	public void replay(String fileName){
		if(isShangYunP2P()){
			shangYunClient.replay(fileName);
		}else{
			tutkClient.replay(fileName);
		}
	}
	
	public int formatSDCard(final int timeOut)
	{
		return tutkClient.formatSDCard(timeOut);
	}
	
	public void stop(){
		// Channel 0 calls stop and channel 1 calls free; p2pChannel itself is not reset.
		if(!isShangYunP2P()){
			tutkClient.stop();
		}	else{	
			shangYunClient.free();
		}
		
		
	}
	
	public boolean modifyPassword(final String oldPassword, final String newPassword, final String confirmPassword,final int timeOut){
		return tutkClient.modifyPassword(oldPassword, newPassword, confirmPassword, timeOut);
	}
	
	public List<APInfo> listWifiAp(final int timeOut){
		
		if(isShangYunP2P()){
			return shangYunClient.listWIFIAP(timeOut);
		}
		return tutkClient.listWifiAp(timeOut);

	}
	
	public boolean setWifi(final APInfo apInfo,final String password,final int timeOut){
		if(isShangYunP2P()){
			return shangYunClient.setWIFI(apInfo, password, timeOut);
		}
		return tutkClient.setWifi(apInfo, password, timeOut);
	}
	
	public boolean setVideoMode(final byte channel,final int timeOut){		 
		if(isShangYunP2P()){
			return shangYunClient.setVideoMode(channel, timeOut);
		}
		return tutkClient.setVideoMode(channel, timeOut);
	}
	
	public boolean setMotionDetect(final int timeOut, final String oldPassword, final String newPassword, final int timeSect1){
		return tutkClient.setMotionDetect(timeOut, oldPassword, newPassword, timeSect1);
	}
	
	public boolean setLang(final int timeOut, final String oldPassword, final String newPassword, final int timeSect1){
		return tutkClient.setLang(timeOut, oldPassword, newPassword, timeSect1);
	}
	
	/**
	 * PTZ控制
	 */
	public void ptz(int ptzCmd){
		if(isShangYunP2P()){
			shangYunClient.ptz(ptzCmd);
		}
		else{
			tutkClient.ptz(ptzCmd);
		}
	}
	
	
	/**
	 * 查找设备
	 */
	public static List<CameraInfo> searchCamera(int nTimeOut){
		
		// The search goes only through TutkClient.
		return TutkClient.searchCamera(nTimeOut);
		
	}
	
	/*
	 * 连接摄像头
	 */
	public boolean connect(String uid,String passwd){
		// Sets p2pChannel before connecting, so the choice stands even if the connection then
		// fails.
		if(isShangYunP2P(uid)){
			return shangYunClient.connect(uid,passwd);
		}
		return tutkClient.connect(uid,passwd);
	}
	
	/**
	 * 启动视频播放
	 */
	public  void startVideo(){
		if(isShangYunP2P()){
			shangYunClient.startVideo();
		}else{
			tutkClient.startVideo();
		}
	}
	/**
	 * 启动音频播放  
	 */
	public void startAudio()	{
		if(isShangYunP2P()){
			shangYunClient.startAudio();
		}else{
			tutkClient.startAudio();
		} 
	}
	
}
