// Stand-in for Firebase's FirebaseUserMetadata: when the account was made, in milliseconds.
package com.google.firebase.auth;

public interface FirebaseUserMetadata {
    long getCreationTimestamp();
}
