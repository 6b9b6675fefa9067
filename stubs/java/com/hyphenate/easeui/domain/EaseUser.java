/* Replaces the old EaseUI module, which no registry serves in a support-library form (the served ease-im-kit is androidx with another API): only what the chat screens use. */
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
