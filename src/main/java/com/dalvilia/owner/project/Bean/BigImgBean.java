/*
 * Carries four strings describing one image and implements Android's Parcelable, so it can be
 * passed in an Intent or Bundle. writeToParcel writes the fields, and the Parcel constructor,
 * reached through CREATOR, reads them back in the same order. convert builds one from a
 * ProjectHome picture entry.
 */
package com.dalvilia.owner.project.Bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BigImgBean implements Parcelable {

    /**
     * Fields start as empty strings, but both the four-argument constructor and the Parcel
     * constructor can overwrite them with null.
     */
    public String title = "";
    public String desc = "";
    public String imgUrl = "";
    public String imgShareUrl = "";

    public BigImgBean(){

    }

    /**
     * Reads in exactly the order writeToParcel writes; swapping two reads would put, say, the
     * description into title.
     */
    protected BigImgBean(Parcel in) {
        title = in.readString();
        desc = in.readString();
        imgUrl = in.readString();
        imgShareUrl = in.readString();
    }

    public BigImgBean(String title,String desc,String imgUrl,String imgShareUrl){
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.imgShareUrl = imgShareUrl;
    }

    public static final Creator<BigImgBean> CREATOR = new Creator<BigImgBean>() {
        @Override
        public BigImgBean createFromParcel(Parcel in) {
            return new BigImgBean(in);
        }

        @Override
        public BigImgBean[] newArray(int size) {
            return new BigImgBean[size];
        }
    };

    /**
     * Returns null for null input and for any object that is not a _$0Bean. For a _$0Bean it maps
     * SpaceTypeName to title, Description to desc and CoverPath to imgUrl, and sets imgShareUrl to
     * an empty string.
     */
    public static BigImgBean convert(Object obj){
        if(obj == null){
            return null;
        }
        BigImgBean obj1 = null;
        if(obj instanceof ProjectHome.MessageBean.ProjectPicturelistBean._$0Bean){
            ProjectHome.MessageBean.ProjectPicturelistBean._$0Bean obj2 = (ProjectHome.MessageBean.ProjectPicturelistBean._$0Bean)obj;
            obj1 = new BigImgBean(obj2.getSpaceTypeName(),obj2.getDescription(),obj2.getCoverPath(),"");
        }
        return obj1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(imgUrl);
        dest.writeString(imgShareUrl);
    }
}
