/*
 * Declares a class with no fields or methods.
 */
package com.hyphenate.chat.msgAndMsgType;

public class MsgBodyType {

}
