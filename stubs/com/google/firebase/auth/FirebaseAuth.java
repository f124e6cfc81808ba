// Stand-in for Firebase's FirebaseAuth: a sign-in service with its accounts in memory for this app start.
package com.google.firebase.auth;

import android.app.Activity;
import android.util.Log;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class FirebaseAuth {
    private final Map<String, FirebaseUser> accounts = new HashMap<>(); // by email, or by provider and token
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().get(FirebaseAuth.class, app -> new FirebaseAuth());
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Makes a password account and signs it in. */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is malformed."));
        if (password.length() < 6)
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The password needs at least 6 characters."));
        if (accounts.containsKey(key))
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already taken."));
        passwords.put(key, password);
        accounts.put(key, new FirebaseUser("password", email));
        return signIn(accounts.get(key));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String key = email.toLowerCase(Locale.ROOT);
        if (!passwords.containsKey(key))
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "No account has this email address."));
        if (!passwords.get(key).equals(password))
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is wrong."));
        return signIn(accounts.get(key));
    }

    /** The mail goes to the log. */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        if (!passwords.containsKey(email.toLowerCase(Locale.ROOT)))
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "No account has this email address."));
        Log.i("FirebaseAuth", "password reset mail sent to " + email);
        return Tasks.forResult(null);
    }

    /** Signs in the provider's account for this token, made at its first sign-in. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return signIn(accounts.computeIfAbsent(credential.getProvider() + " " + credential.token,
                k -> new FirebaseUser(credential.getProvider(), null)));
    }

    /** No sign-in page here: the provider accepts at once, its custom parameters standing for the user's token. */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        return signInWithCredential(new AuthCredential(provider.getProviderId(), provider.parameters.toString()));
    }

    /** No sign-in flow is ever left pending. */
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(() -> user);
    }
}
