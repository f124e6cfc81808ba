// Stand-in for Firebase's AuthResult: the user a sign-in signed in.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
