/*
 * A plain bean for a stored video message: sender, receiver and a list of body entries. Each body
 * holds the server url, the file name, the local path, a download-status code, an int length and a
 * long file length. Unlike the other message bodies, it has no extras list.
 */
package com.hyphenate.chat.msgAndMsgType;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of a video message as stored in the local chat database (bodytype 2).
 */
public class MsgBodyType2 extends MsgBodyType {
    private String from;
    private String to;
    /**
     * The list starts empty, not null, and setBodies keeps the given list without copying it.
     */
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

    public List<BodiesBean> getBodies() {
        return bodies;
    }

    public void setBodies(List<BodiesBean> bodies) {
        this.bodies = bodies;
    }

    /**
     * Only the implicit no-arg constructor exists, so every field is null or zero until set.
     */
    public static class BodiesBean {
        private String type;
        private String url;
        private String filename;
        private String localPath;
        private int attachmentDownloadStatus;
        /**
         * The unit of this int length is not set here. It is separate from file_length, which is a
         * long.
         */
        private int length;
        /**
         * The field is a long, so sizes beyond the int range fit. The underscore name is also used
         * in getFile_length and setFile_length.
         */
        private long file_length;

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

        public int getAttachmentDownloadStatus() {
            return attachmentDownloadStatus;
        }

        public void setAttachmentDownloadStatus(int attachmentDownloadStatus) {
            this.attachmentDownloadStatus = attachmentDownloadStatus;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public long getFile_length() {
            return file_length;
        }

        public void setFile_length(long file_length) {
            this.file_length = file_length;
        }

    }
}
