/*
 * Loads the image at each observed value into the profile screen's avatar view through the shared
 * Coil image loader.
 */
package app.profile.ui

import androidx.lifecycle.Observer
import coil.Coil
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.google.android.material.imageview.ShapeableImageView
import com.fenbevex.app.R
import com.fenbevex.app.arch.ui.features.settings.profile.ProfileActivity

class AvatarObserver(
    private val activity: ProfileActivity,
) : Observer<String?> {
    override fun onChanged(value: String?) {
        val avatar = activity.findViewById<ShapeableImageView>(R.id.avatar)
        val imageLoader = Coil.imageLoader(avatar.context)
        // Each change enqueues a new request that targets the same view, and the value is passed
        // as the request data unchanged, even when it is null.
        val coilRequest = ImageRequest.Builder(avatar.context).apply {
            data(value)
            target(ImageViewTarget(avatar))
        }.build()
        imageLoader.enqueue(coilRequest)
    }
}
