// Stand-in for Firebase's UserInfo: one provider entry of a user.
package com.google.firebase.auth;

public interface UserInfo {
    String getProviderId();
}
