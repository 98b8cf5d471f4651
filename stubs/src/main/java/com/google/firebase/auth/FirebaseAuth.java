/* Stand-in for Firebase, which no registry here serves: only the members the app calls. */
package com.google.firebase.auth;

import java.util.UUID;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser user;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /** The signed-in user: an anonymous one, made on first use. */
    public synchronized FirebaseUser getCurrentUser() {
        if (user == null) user = new FirebaseUser(UUID.randomUUID().toString());
        return user;
    }
}
