package com.dalvilia.owner.utils;

import java.util.List;

/**
 * Lists to the String[] that dialogs and spinners take.
 */
public class ListStringUtils {

    public static String[] ListToStringArr(List<?> list) {
        // null gives an empty array. A null element becomes the text "null" through
        // String.valueOf.
        if (list == null) return new String[0];
        String[] arr = new String[list.size()];
        for (int i = 0; i < arr.length; i++) arr[i] = String.valueOf(list.get(i));
        return arr;
    }
}
