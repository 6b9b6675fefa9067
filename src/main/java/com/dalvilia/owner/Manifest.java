/*
 * Holds the custom permission string used for push message delivery.
 */
package com.dalvilia.owner;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dalvilia.owner.permission.JPUSH_MESSAGE";
    }
}
