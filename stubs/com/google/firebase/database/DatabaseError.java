// Stand-in for the Firebase Realtime Database client (server and client not available here):
// in-memory, one tree per running application (see FirebaseDatabase). Nothing here ever cancels, so no error is ever created.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public Exception toException() {
        return new Exception(message);
    }
}
