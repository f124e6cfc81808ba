// Stand-in for Firebase's FirebaseUser: an account of the stand-in sign-in service.
package com.google.firebase.auth;

import java.util.List;
import java.util.UUID;

public class FirebaseUser {
    private final String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    private final String providerId, email;
    private final long created = System.currentTimeMillis();

    FirebaseUser(String providerId, String email) {
        this.providerId = providerId;
        this.email = email;
    }

    public String getUid() {
        return uid;
    }

    /** Null for a provider account, which has no email here. */
    public String getEmail() {
        return email;
    }

    /** "firebase", then the account's provider: "password", "google.com", "facebook.com" or "apple.com". */
    public List<UserInfo> getProviderData() {
        return List.of(() -> "firebase", () -> providerId);
    }

    public FirebaseUserMetadata getMetadata() {
        return () -> created;
    }
}
