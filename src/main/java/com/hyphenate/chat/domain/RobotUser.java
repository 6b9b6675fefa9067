/*
 * Wraps a chat user so the stored name is always lower-cased; a null name throws before the parent
 * constructor runs.
 */
package com.hyphenate.chat.domain;

import com.hyphenate.easeui.domain.EaseUser;

public class RobotUser extends EaseUser {

    public RobotUser(String username){
        super(username.toLowerCase());
    }
}
