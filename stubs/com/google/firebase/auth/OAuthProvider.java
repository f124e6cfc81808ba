// Stand-in for Firebase's OAuthProvider: a provider id (e.g. "apple.com") with scopes and custom parameters.
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class OAuthProvider {
    private final String providerId;
    final Map<String, String> parameters;

    private OAuthProvider(String providerId, Map<String, String> parameters) {
        this.providerId = providerId;
        this.parameters = parameters;
    }

    public static Builder newBuilder(String providerId) {
        return new Builder(providerId);
    }

    public String getProviderId() {
        return providerId;
    }

    public static class Builder {
        private final String providerId;
        private final Map<String, String> parameters = new TreeMap<>();
        private List<String> scopes = new ArrayList<>();

        private Builder(String providerId) {
            this.providerId = providerId;
        }

        public List<String> getScopes() {
            return scopes;
        }

        public void setScopes(List<String> scopes) {
            this.scopes = new ArrayList<>(scopes);
        }

        public Builder addCustomParameter(String name, String value) {
            parameters.put(name, value);
            return this;
        }

        /**
         * Scopes set on the builder are dropped here, unlike Firebase, whose built provider
         * requests them at sign-in.
         */
        public OAuthProvider build() {
            return new OAuthProvider(providerId, new TreeMap<>(parameters));
        }
    }
}
