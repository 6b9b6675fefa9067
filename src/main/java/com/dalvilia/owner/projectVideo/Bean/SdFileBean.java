/*
 * A Parcelable file listing: a count and a list of entries, each with a path, a time string and a
 * size in bytes. ArrayBean also formats its size for display and builds a one-line summary. The
 * outer size field is stored separately from the list and is never derived from array.size().
 */
package com.dalvilia.owner.projectVideo.Bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SdFileBean implements Parcelable {

    private int size;
    private List<ArrayBean> array;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public List<ArrayBean> getArray() {
        return array;
    }

    public void setArray(List<ArrayBean> array) {
        this.array = array;
    }

    public static class ArrayBean implements Parcelable {
        private String PATH;
        private String TIME;
        private int SIZE;

        public ArrayBean() {
        }

        protected ArrayBean(Parcel in) {
            PATH = in.readString();
            TIME = in.readString();
            SIZE = in.readInt();
        }

        public static final Creator<ArrayBean> CREATOR = new Creator<ArrayBean>() {
            @Override
            public ArrayBean createFromParcel(Parcel in) {
                return new ArrayBean(in);
            }

            @Override
            public ArrayBean[] newArray(int size) {
                return new ArrayBean[size];
            }
        };

        @Override
        public String toString() {
            // Joins path, time and the formatted size after fixed Chinese labels; if the size is
            // 0, the length part is empty.
            return "路径: " + PATH + " , 时间: " + TIME + " , 长度: " + getSIZEString();
        }

        public String getPATH() {
            return PATH;
        }

        public void setPATH(String PATH) {
            this.PATH = PATH;
        }

        public String getTIME() {
            return TIME;
        }

        public void setTIME(String TIME) {
            this.TIME = TIME;
        }

        public int getSIZE() {
            return SIZE;
        }


        /**
         * 0 gives "", more than 1048576 gives whole MB, anything else whole KB, all by integer
         * division. For example, 5000000 / 1024 = 4882, then / 1024 = 4, giving "4 MB". Exactly
         * 1048576 is not greater, so it gives "1024 KB", and 500 gives "0 KB".
         */
        public String getSIZEString() {
            if (SIZE == 0) {
                return "";
            }
            if (SIZE > 1024 * 1024) {
                return (SIZE / 1024 / 1024) + " MB";
            }

            return SIZE / 1024 + " KB";
        }

        public void setSIZE(int SIZE) {
            this.SIZE = SIZE;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // This order (path, time, size) must match the Parcel constructor above.
            parcel.writeString(PATH);
            parcel.writeString(TIME);
            parcel.writeInt(SIZE);
        }
    }

    public SdFileBean() {
    }


    /**
     * Reads the count first and then the list, matching writeToParcel; the list is created first
     * because readList adds into an existing list.
     */
    protected SdFileBean(Parcel in) {
        this.size = in.readInt();
        this.array = new ArrayList<ArrayBean>();
        // ArrayBean's class loader is passed so that list elements unparcel as ArrayBean.
        in.readList(this.array, ArrayBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size);
        dest.writeList(this.array);
    }


    public static final Creator<SdFileBean> CREATOR = new Creator<SdFileBean>() {
        @Override
        public SdFileBean createFromParcel(Parcel source) {
            return new SdFileBean(source);
        }

        @Override
        public SdFileBean[] newArray(int size) {
            return new SdFileBean[size];
        }
    };
}
