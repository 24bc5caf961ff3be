/*
 * Stand-in for Firebase Storage (the library is not served here): uploads are kept as local files
 * under the directory of the setting "firebase.storage.dir" (default: a folder in java.io.tmpdir),
 * and a download URL is the file's URI.
 */
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File
import java.io.InputStream

class FirebaseStorage private constructor(internal val root: File) {
    val reference: StorageReference get() = StorageReference(this, "")

    companion object {
        private val default by lazy {
            FirebaseStorage(File(System.getProperty("firebase.storage.dir") ?: File(System.getProperty("java.io.tmpdir"), "firebase-storage").path))
        }

        @JvmStatic fun getInstance(): FirebaseStorage = default
    }
}

class StorageReference internal constructor(private val storage: FirebaseStorage, val path: String) {
    fun child(pathString: String) = StorageReference(storage, listOf(path, pathString.trim('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putStream(stream: InputStream): Task<UploadTask.TaskSnapshot> = attempt {
        val file = file()
        file.parentFile?.mkdirs()
        file.outputStream().use { stream.copyTo(it) }
        UploadTask.TaskSnapshot()
    }

    val downloadUrl: Task<Uri>
        get() = attempt {
            val file = file()
            if (!file.exists()) throw StorageException("Object does not exist at location: $path")
            Uri.fromFile(file)
        }

    private fun file() = File(storage.root, path)

    private fun <T> attempt(work: () -> T): Task<T> = try {
        Tasks.forResult(work())
    } catch (e: Exception) {
        Tasks.forException(e)
    }
}

class UploadTask private constructor() {
    class TaskSnapshot internal constructor()
}

class StorageException(message: String) : com.google.firebase.FirebaseException(message)
