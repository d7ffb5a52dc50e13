// Stand-in for Firebase Authentication, a sign-in service no registry here serves. It keeps the
// accounts it created in memory: a new e-mail gets a new uid, an e-mail it already has fails with
// FirebaseAuthUserCollisionException, an empty e-mail or password fails. Signing in needs the
// password the account was created with.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();
    private final Map<String, String> uidByEmail = new HashMap<>();
    private final Map<String, String> passwordByEmail = new HashMap<>();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new IllegalArgumentException("Given String is empty or null"));
        }
        if (uidByEmail.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(
                    "The email address is already in use by another account."));
        }
        String uid = UUID.randomUUID().toString().replace("-", "");
        uidByEmail.put(email, uid);
        passwordByEmail.put(email, password);
        return Tasks.forResult(new AuthResult(new FirebaseUser(uid)));
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (password == null || !password.equals(passwordByEmail.get(email))) {
            return Tasks.forException(new Exception("The password is invalid or the user does not exist."));
        }
        return Tasks.forResult(new AuthResult(new FirebaseUser(uidByEmail.get(email))));
    }
}
