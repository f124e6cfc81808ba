// Stand-in for Firebase's AuthCredential: a provider's token, taken as it comes.
package com.google.firebase.auth;

public class AuthCredential {
    private final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }

    public String getProvider() {
        return provider;
    }
}
