// Stand-in for Firebase Authentication's "e-mail already in use" failure (see FirebaseAuth).
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends Exception {

    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
