/* Stand-in for the Hyphenate IM SDK: the served io.hyphenate:hyphenate-chat cannot load its native library on this host. Listener of contact changes (no contact server here, so it is only kept). */
package com.hyphenate;

public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onFriendRequestAccepted(String username);

    void onFriendRequestDeclined(String username);
}
