package com.dalvilia.owner.utils;

import com.dalvilia.owner.config.AppDataConfig;

import java.util.Locale;

/**
 * Small rules about the server's data: image addresses, chat media texts, delivery-order states.
 */
public class UUtils {

    /** Server paths are relative to IMG_URL_ROOT; full addresses and empty values pass through. */
    public static String getImageUrl(String path) {
        // A blank path gives "", not the root alone.
        if (path == null || path.trim().length() == 0) return "";
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        // Exactly one slash joins the two parts: "a/b.jpg" and "/a/b.jpg" both give IMG_URL_ROOT +
        // "/a/b.jpg".
        return AppDataConfig.IMG_URL_ROOT + (path.startsWith("/") ? "" : "/") + path;
    }

    /*
     * The chat text of a media message is a tag holding the uploaded file's path; the server
     * reads the tag for the message's ChatType and its src for Src.
     */
    public static String getMsg4Img(String url) {
        // url is inserted unescaped, so it must contain no double quote.
        return "<img src=\"" + url + "\" />";
    }

    public static String getMsg4Voice(String url) {
        return "<audio src=\"" + url + "\"></audio>";
    }

    public static String getMsg4Video(String url) {
        return "<video src=\"" + url + "\"></video>";
    }

    /** Delivery-order states, the same labels as the order detail's status view. */
    public static String getOrderStatus(int status) {
        switch (status) {
            case 0:
                return "新订单";
            case 1:
                return "进行中";
            case 2:
                return "完成";
            // Unknown codes give "", so the status view shows nothing.
            default:
                return "";
        }
    }

    /** The web page of a project's progress diary, for sharing. */
    public static String creatSharedUrl(String projectID, String merchantID) {
        // The ids are appended as given, without URL encoding.
        return AppDataConfig.IMG_URL_ROOT + "/plugins/5010/mb/APPProjectLogMb.aspx?projectID=" + projectID
                + "&merchantID=" + merchantID;
    }

    /**
     * Checks only the extension, ignoring case, not the file's content. Locale.ROOT keeps
     * lowercasing independent of the device language.
     */
    public static boolean isPicture(String path) {
        if (path == null) return false;
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".bmp")
                || p.endsWith(".webp");
    }
}
