/* Stand-in for Firebase, which no registry here serves: only the members the app calls. */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    /** The user's uid. */
    public String getUid() {
        return uid;
    }
}
