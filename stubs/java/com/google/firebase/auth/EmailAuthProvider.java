// Stand-in for Firebase Auth (com.google.firebase.auth), which no registry serves: it never invents a user.
package com.google.firebase.auth;

public class EmailAuthProvider {
    public static final String PROVIDER_ID = "password";
}
