/*
 * Stand-in for Firebase Authentication (com.google.firebase.auth), which is not served: the app
 * only builds its sign-in provider with it. Nothing signs in through it here; the app's own server
 * (the Parse client) does.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
