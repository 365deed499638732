// Stand-in for Google+ Person: the signed-in user's names.
package com.google.android.gms.plus.model.people;

/**
 * Google's Person is an interface with many more fields.
 */
public final class Person {
    private final String nickname;
    private final String displayName;

    public Person(String nickname, String displayName) {
        this.nickname = nickname;
        this.displayName = displayName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDisplayName() {
        return displayName;
    }
}
