/*
 * Keeps a list of HouseStyle entries and splits it into two lists by getType(): entries with type
 * 0 go to HouseType and entries with type 1 go to ProjectStyle. The split runs in setHouseStyles,
 * and again in either split getter when both lists are still empty. The class also carries store
 * data and region lists, which are only stored and returned.
 */
package com.dalvilia.owner.project.Bean;

import com.dalvilia.owner.beans.HouseStyle;
import com.dalvilia.owner.personal.Bean.StoreData;

import java.util.ArrayList;
import java.util.List;

public class HouseStyleList {
	List<HouseStyle> ProjectStyle =new ArrayList<HouseStyle>();
	List<HouseStyle> HouseType=new ArrayList<HouseStyle>();
	/**
	 * Source of the split; an entry whose getType() is neither 0 nor 1 goes into neither list, so
	 * with types [0, 1, 2] each split list gets one entry and the third is dropped.
	 */
	List<HouseStyle> houseStyles = new ArrayList<HouseStyle>();
	List<StoreData> storeDatas=new ArrayList<StoreData>();
	List<Region> RegionData=new ArrayList<>();
	public List<Region> getRegionData() {
		return RegionData;
	}
	public void setRegionData(List<Region> regionData) {
		RegionData = regionData;
	}
	public List<HouseStyle> getProjectStyle() {
		// The split runs only while both lists are empty, so the entries are added only once.
		if(ProjectStyle.size()==0&&HouseType.size()==0){
		for (HouseStyle houseStyle : houseStyles) {
			if(houseStyle.getType()==0){
				HouseType.add(houseStyle);
			}
			if(houseStyle.getType()==1){
				ProjectStyle.add(houseStyle);
			}
		}
		}
		return ProjectStyle;
	}
	public void setProjectStyle(List<HouseStyle> projectStyle) {
		ProjectStyle = projectStyle;
	}
	public List<HouseStyle> getHouseType() {
		// Same split as getProjectStyle, so whichever of the two getters runs first fills both
		// lists.
		if(ProjectStyle.size()==0&&HouseType.size()==0){
		for (HouseStyle houseStyle : houseStyles) {
			if(houseStyle.getType()==0){
				HouseType.add(houseStyle);
			}
			if(houseStyle.getType()==1){
				ProjectStyle.add(houseStyle);
			}
		}
		}
		return HouseType;
	}
	public void setHouseType(List<HouseStyle> houseType) {
		HouseType = houseType;
	}
	public List<HouseStyle> getHouseStyles() {
		return houseStyles;
	}
	public void setHouseStyles(List<HouseStyle> houseStyles) {
		// Reads the incoming list before it replaces the field, and runs when either list is empty
		// rather than only when both are, unlike the two getters.
		if(ProjectStyle.size()==0||HouseType.size()==0){
		for (HouseStyle houseStyle : houseStyles) {
			if(houseStyle.getType()==0){
				HouseType.add(houseStyle);
			}
			if(houseStyle.getType()==1){
				ProjectStyle.add(houseStyle);
			}
		}
		}
		this.houseStyles = houseStyles;
	}
	public List<StoreData> getStoreDatas() {
		// Replaces a null list with a new empty one, so this getter never returns null.
		if(storeDatas==null)
			storeDatas=new ArrayList<StoreData>();
		return storeDatas;
	}
	public void setStoreDatas(List<StoreData> storeDatas) {
		this.storeDatas = storeDatas;
	}
	@Override
	public String toString() {
		return "HouseStyleList [houseStyles=" + houseStyles.size() + ", storeDatas=" + storeDatas.size() + "]";
	}
	
}
