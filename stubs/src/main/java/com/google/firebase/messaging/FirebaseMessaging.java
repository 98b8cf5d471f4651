/* Stand-in for Firebase, which no registry here serves: only the members the app calls. */
package com.google.firebase.messaging;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Keeps the topics subscribed to and the messages sent, and logs them. */
public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public final List<String> topics = new ArrayList<>();
    public final List<String> sent = new ArrayList<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Subscribes to a topic. */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }

    public void send(String project, String user, String text) {
        sent.add(project + "/" + user + ": " + text);
        Log.i("FirebaseMessaging", "sent to " + project + "/" + user + ": " + text);
    }
}
