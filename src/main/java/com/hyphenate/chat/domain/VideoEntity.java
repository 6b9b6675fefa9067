/*
 * Holds one video's ID, duration, file path, size and title as public fields.
 */
package com.hyphenate.chat.domain;

public class VideoEntity {
    public int ID;
    public int duration;
    public String filePath;
    public int size;
    public String title;
}
