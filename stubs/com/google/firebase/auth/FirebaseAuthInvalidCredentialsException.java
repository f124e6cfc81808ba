// Stand-in for Firebase's FirebaseAuthInvalidCredentialsException: the sign-in service's error for a malformed email, a weak password or a wrong password.
package com.google.firebase.auth;

public class FirebaseAuthInvalidCredentialsException extends FirebaseAuthException {
    public FirebaseAuthInvalidCredentialsException(String code, String message) {
        super(code, message);
    }
}
