// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves: it never invents a user.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * No sign-in succeeds here, so getCurrentUser() stays null and every sign-in or send task fails;
 * callers take their failure paths.
 */
public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        // Always null, where the SDK returns the signed-in user.
        return null;
    }

    public Task<AuthResult> signInAnonymously() {
        return unavailable();
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return unavailable();
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        return unavailable();
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return unavailable();
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        return unavailable();
    }

    static <T> Task<T> unavailable() {
        return Tasks.forException(new FirebaseException("Firebase Auth is not available"));
    }
}
