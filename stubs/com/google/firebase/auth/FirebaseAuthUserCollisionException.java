// Stand-in for Firebase's FirebaseAuthUserCollisionException: the sign-in service's error for an email already taken.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {
    public FirebaseAuthUserCollisionException(String code, String message) {
        super(code, message);
    }
}
