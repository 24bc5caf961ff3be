package app.firestore

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.FirebaseApp as App

/** Returns the Firestore instance of the default app. */
fun getFirestore(
    app: App
): FirebaseFirestore {
    // getInstance requires the default FirebaseApp to be initialized, otherwise it throws.
    return FirebaseFirestore.getInstance()
}
