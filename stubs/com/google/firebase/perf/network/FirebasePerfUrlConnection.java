// Stand-in for Firebase Performance Monitoring, used because the real SDK is not served here.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    /** Measures nothing here: hands the connection back unchanged. */
    public static Object instrument(Object connection) {
        return connection;
    }
}
