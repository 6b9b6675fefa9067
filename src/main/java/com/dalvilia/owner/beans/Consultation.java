/*
 * Holds one consultation message. Every field starts as "" rather than null, so a getter returns
 * "" until a setter stores something else, including null. All values are Strings, ids, flags and
 * type codes alike, so codes are compared as text, for example "1".equals(getUserType()). The
 * fields have no access modifier, so other classes in this package can read and write them
 * directly, bypassing the accessors.
 */
package com.dalvilia.owner.beans;

public class Consultation{
	/**
	 * 消息id
	 */
	String ID = "";
	/** 商户ID */
	String MerchantID = "";
	/** 商户昵称 */
	String NickName = "";
	/** 商户头像 */
	String OwnerLogo = "";
	/** 用户id */
	String UserID = "";
	/** 消息内容 */
	String Content = "";
	/** 咨询用户头像 */
	String Logo = "";
	/** 消息类型 */
	String UserType = "";//	1-》用户，2-》客服
	/** 发布时间 */
	String AddTime = "";
	
	/** 发布类型 */
	String PublishType = "";//1-》文字，2-》语音，3-》图片
	/** 是否看过 */
	String IsLook = "";
	/** 消息提醒 */
	String IsRemind = "";//0 不提示 1 提示
	/** 客服id */
	String OwnerUserID = "";
	/** 环信名 */
	String HxUserName = "";
	
	
	public String getID() {
		return ID;
	}
	/**
	 * The parameter is named iD so that it differs from the field ID, and no this. is needed.
	 */
	public void setID(String iD) {
		ID = iD;
	}
	public String getMerchantID() {
		return MerchantID;
	}
	public void setMerchantID(String merchantID) {
		MerchantID = merchantID;
	}
	public String getNickName() {
		return NickName;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public String getOwnerLogo() {
		return OwnerLogo;
	}
	public void setOwnerLogo(String ownerLogo) {
		OwnerLogo = ownerLogo;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	public String getLogo() {
		return Logo;
	}
	public void setLogo(String logo) {
		Logo = logo;
	}
	public String getUserType() {
		return UserType;
	}
	public void setUserType(String userType) {
		UserType = userType;
	}
	public String getAddTime() {
		return AddTime;
	}
	public void setAddTime(String addTime) {
		AddTime = addTime;
	}
	public String getPublishType() {
		return PublishType;
	}
	public void setPublishType(String publishType) {
		PublishType = publishType;
	}
	public String getIsLook() {
		return IsLook;
	}
	public void setIsLook(String isLook) {
		IsLook = isLook;
	}
	public String getIsRemind() {
		return IsRemind;
	}
	public void setIsRemind(String isRemind) {
		IsRemind = isRemind;
	}
	public String getOwnerUserID() {
		return OwnerUserID;
	}
	public void setOwnerUserID(String ownerUserID) {
		OwnerUserID = ownerUserID;
	}
	public String getHxUserName() {
		return HxUserName;
	}
	public void setHxUserName(String hxUserName) {
		HxUserName = hxUserName;
	}
	/**
	 * Lists every field in declaration order. An empty field prints nothing after its equals sign,
	 * as in "ID=, MerchantID=".
	 */
	@Override
	public String toString() {
		return "Consultation [ID=" + ID + ", MerchantID=" + MerchantID + ", NickName=" + NickName + ", OwnerLogo=" + OwnerLogo + ", UserID=" + UserID + ", Content=" + Content + ", Logo=" + Logo + ", UserType=" + UserType + ", AddTime=" + AddTime + ", PublishType="
				+ PublishType + ", IsLook=" + IsLook + ", IsRemind=" + IsRemind + ", OwnerUserID=" + OwnerUserID + ", HxUserName=" + HxUserName + "]";
	}
	
}
