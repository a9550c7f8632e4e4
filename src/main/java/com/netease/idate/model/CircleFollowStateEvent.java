/*
 * Carries a single following flag fixed at construction. toString prints that flag under the key
 * follow rather than following, so log output and the field name differ.
 */
package com.netease.idate.model;

public class CircleFollowStateEvent {
    private boolean following;

    public CircleFollowStateEvent(boolean following) {
        this.following = following;
    }

    public boolean isFollowing() {
        return following;
    }

    @Override
    public String toString() {
        return "CircleFollowStateEvent{" +
                "follow=" + following +
                '}';
    }
}
