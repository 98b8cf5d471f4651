/* Stand-in for Firebase, which no registry here serves: only the members the app calls (obfuscated names as called). */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    /** The user's uid. */
    public String T() {
        return uid;
    }
}
