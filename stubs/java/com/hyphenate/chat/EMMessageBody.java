/* Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host. Base of the message bodies. */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
