package app.firestore

import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.FirebaseFirestore

/** Returns the Firestore instance of the default app. */
fun getFirestore(
    app: FirebaseApp
): FirebaseFirestore {
    // getInstance requires the default FirebaseApp to be initialized, otherwise it throws.
    return FirebaseFirestore.getInstance()
}
