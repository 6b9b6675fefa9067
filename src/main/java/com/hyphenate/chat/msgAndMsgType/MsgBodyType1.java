/*
 * A plain bean for a stored picture message: sender, receiver, key/value extras and body entries.
 * Each body carries the server url, the file name, local paths for the full image and its
 * thumbnail, two download-status codes and the image size. Every field has a getter and a setter,
 * and the nested classes can be built with no arguments.
 */
package com.hyphenate.chat.msgAndMsgType;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a picture message as stored in the local chat database (bodytype 1): the server's url and the local copy.
 */
public class MsgBodyType1 extends MsgBodyType {
    private String from;
    private String to;
    /**
     * The ext and bodies lists start empty, not null. The setters store the list they are given
     * without copying it.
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
     * One extra attribute of the message as a key/value string pair. It has the same shape as the
     * text-message extra but is a separate type.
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
     * This class declares no constructor, so only the implicit no-arg one exists, and every field
     * starts null or zero until a setter fills it.
     */
    public static class BodiesBean {
        private String type;
        private String url;
        private String filename;
        private String localPath;
        private String thumbLocalPath;
        /**
         * Both download statuses default to 0 when never set. The meaning of each code is not
         * defined in this class.
         */
        private int attachmentDownloadStatus;
        private int thumbnailDownloadStatus;
        /**
         * The size stays null until setSize is called, so code that reads the width or height must
         * check for null first.
         */
        private SizeBean size;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getLocalPath() {
            return localPath;
        }

        public void setLocalPath(String localPath) {
            this.localPath = localPath;
        }

        public String getThumbLocalPath() {
            return thumbLocalPath;
        }

        public void setThumbLocalPath(String thumbLocalPath) {
            this.thumbLocalPath = thumbLocalPath;
        }

        public int getAttachmentDownloadStatus() {
            return attachmentDownloadStatus;
        }

        public void setAttachmentDownloadStatus(int attachmentDownloadStatus) {
            this.attachmentDownloadStatus = attachmentDownloadStatus;
        }

        public int getThumbnailDownloadStatus() {
            return thumbnailDownloadStatus;
        }

        public void setThumbnailDownloadStatus(int thumbnailDownloadStatus) {
            this.thumbnailDownloadStatus = thumbnailDownloadStatus;
        }

        public SizeBean getSize() {
            return size;
        }

        public void setSize(SizeBean size) {
            this.size = size;
        }

        /**
         * Width and height are plain ints. With the no-arg constructor both are 0 until set.
         */
        public static class SizeBean {
            private int width;
            private int height;

            public SizeBean() {
            }

            public SizeBean(int width, int height) {
                this.width = width;
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

        }
    }
}
