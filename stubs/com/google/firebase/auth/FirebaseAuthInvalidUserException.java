// Stand-in for Firebase's FirebaseAuthInvalidUserException: the sign-in service's error for an unknown account.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends FirebaseAuthException {
    public FirebaseAuthInvalidUserException(String code, String message) {
        super(code, message);
    }
}
