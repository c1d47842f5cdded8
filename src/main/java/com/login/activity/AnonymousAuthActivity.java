/*
 * Runs a small test screen for Firebase sign-in with three buttons: anonymous sign-in, a re-read
 * of the current user, and a forced refresh of the current user's ID token. onCreate gets the
 * shared FirebaseAuth instance that every handler reads. Each path ends in a log line, and
 * updateUI is the common end point.
 */
package com.login.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.config.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AnonymousAuthActivity extends AppCompatActivity {

    private static final String TAG = "AnonymousAuth";
    /**
     * Assigned in onCreate; the click handlers and onStart read it, so they rely on onCreate
     * having run first.
     */
    private FirebaseAuth mAuth;

    /**
     * Asks for a fresh token with getIdToken(true) and ignores any cached one; when nobody is
     * signed in, nothing happens.
     */
    private void signInGoogleAsync() {
        FirebaseUser firebaseUser = mAuth.getCurrentUser();

        if (firebaseUser != null)
            firebaseUser.getIdToken(true).addOnCompleteListener(
                    task -> {
                        // getResult() throws if the task failed, so it is read only after a
                        // successful refresh.
                        if (!task.isSuccessful()) {
                            Log.w("signInGoogleAsync", "token refresh failed", task.getException());
                            return;
                        }
                        String idToken = task.getResult().getToken();
                        Log.d("signInGoogleAsync", "token refreshed");
                    }
            );

    }

    private void updateUI(FirebaseUser user) {

        Log.d(TAG, "signInAnonymously:success");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_login_anonymous);
        // Fetched before the listeners are set so that any click already finds mAuth initialised.
        mAuth = FirebaseAuth.getInstance();

         findViewById(R.id.btn_login).setOnClickListener(v -> signInAnonymously());

        findViewById(R.id.btn_login_google).setOnClickListener(v -> signInGoogle());

        findViewById(R.id.btn_login_google_t).setOnClickListener(v -> signInGoogleAsync());
    }

    @Override
    public void onStart() {

        super.onStart();

        // Null when no one is signed in; updateUI gets it on every start, including a return from
        // the background.
        FirebaseUser currentUser = mAuth.getCurrentUser();

        updateUI(currentUser);
    }

    public void signInAnonymously() {

        mAuth.signInAnonymously()
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {

                        if (task.isSuccessful()) {

                            Log.d(TAG, "signInAnonymously:success");
                            // After a successful anonymous sign-in this returns the new anonymous
                            // user, whose UID is logged.
                            FirebaseUser user = mAuth.getCurrentUser();
                            Log.d(TAG, "UID : " + user.getUid());

                            updateUI(user);

                        } else {

                            Log.w(TAG, "signInAnonymously:failure", task.getException());
                            Toast.makeText(AnonymousAuthActivity.this, "Authentication failed.",
                                    Toast.LENGTH_SHORT).show();

                            updateUI(null);
                        }
                    }
                });
    }

    /**
     * Makes no sign-in request; it only reads whoever is signed in now (possibly null) and hands
     * that to updateUI.
     */
    public void signInGoogle() {

        FirebaseUser user = mAuth.getCurrentUser();

        updateUI(user);
    }
}
