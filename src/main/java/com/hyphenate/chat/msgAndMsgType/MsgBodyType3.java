/*
 * A plain bean for a stored location message: sender, receiver, key/value extras and body entries.
 * Each body entry holds an address string and a latitude and longitude. Every field has a getter
 * and a setter, and the lists start empty.
 */
package com.hyphenate.chat.msgAndMsgType;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a location message as stored in the local chat database (bodytype 3).
 */
public class MsgBodyType3 extends MsgBodyType {
    private String from;
    private String to;
    /**
     * Both lists start empty, not null. The setters keep the caller's list without copying it.
     */
    private List<ExtBean> ext = new ArrayList<>();
    private List<BodiesBean> bodies = new ArrayList<>();

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public List<ExtBean> getExt() {
        return ext;
    }

    public void setExt(List<ExtBean> ext) {
        this.ext = ext;
    }

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public void setBodies(List<BodiesBean> bodies) {
        this.bodies = bodies;
    }

    /**
     * One extra attribute of the message as a key/value string pair.
     */
    public static class ExtBean {
        private String key;
        private String value;

        public ExtBean() {
        }

        public ExtBean(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    /**
     * This class has only the implicit no-arg constructor, so the type, address and coordinates
     * are all null until set.
     */
    public static class BodiesBean {
        private String type;
        private String addr;
        /**
         * Latitude and longitude are boxed Doubles, so a missing value stays null. Unboxing a null
         * into a double throws a NullPointerException.
         */
        private Double lat;
        private Double lng;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }

    }
}
