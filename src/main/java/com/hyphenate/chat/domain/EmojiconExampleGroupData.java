/*
 * Supplies one fixed, shared list of emoji strings for the chat input box.
 */
package com.hyphenate.chat.domain;

import java.util.Arrays;
import java.util.List;

/** The emoji offered under the chat input box. */
public class EmojiconExampleGroupData {
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws. getData returns this
     * same instance to every caller.
     */
    private static final List<String> DATA = Arrays.asList(
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE1C",
            "\uD83D\uDE0E", "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F",
            "\uD83D\uDE4F", "\uD83D\uDCAA", "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83C\uDFE0");

    public static List<String> getData() {
        return DATA;
    }
}
