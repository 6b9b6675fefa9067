/*
 * Converts a NUL-terminated C byte buffer to a String, stopping at the first zero byte.
 */
package com.tutk.IOTC;

public class CToJavaUtil {
            public static String getString(byte [] buf){
                StringBuilder sb = new StringBuilder();
                for(int i = 0 ; i < buf.length ;i ++){
                    // Each byte is cast directly, so bytes above 127 sign-extend, e.g. -1 becomes
                    // U+FFFF.
                    if(buf[i]!=0)
                        sb.append((char)buf[i]);
                    else
                        break;
                }
              return   sb.toString();
            }
}
