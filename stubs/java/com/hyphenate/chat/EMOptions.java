/* Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host. The options handed to EMClient.init (none are read here). */
package com.hyphenate.chat;

public class EMOptions {
}
