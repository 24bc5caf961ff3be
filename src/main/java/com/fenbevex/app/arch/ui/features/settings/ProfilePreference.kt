package com.fenbevex.app.arch.ui.features.settings

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.preference.Preference
import coil.target.ImageViewTarget
import com.fenbevex.app.R
import app.ui.ImageViews
import app.ui.RequestBuilders
import app.util.DimensionUtils

/**
 * Every constructor sets the same layout, which must contain an ImageView with the id avatar.
 */
class ProfilePreference : Preference {

    constructor(context: Context?) : super(context) {
        J = R.layout.layout_profile_preference
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        J = R.layout.layout_profile_preference
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        J = R.layout.layout_profile_preference
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        J = R.layout.layout_profile_preference
    }

    var photoUri: Uri? = null

    override fun E(holder: i1.g_2) {
        super.E(holder)
        // The cast fails if the avatar view is missing or is not an ImageView.
        val ivAvatar = holder.y(R.id.avatar) as ImageView
        // The property is copied to a local first, because Kotlin cannot smart-cast a mutable
        // property to non-null.
        val photoUri = photoUri
        if (photoUri != null) {
            val imageLoader = ImageViews.imageLoader(ivAvatar, "context")
            val context = ivAvatar.context
            val requestBuilder = RequestBuilders.newBuilder(context, "context", context)
            requestBuilder.b = photoUri
            requestBuilder.z = ImageViewTarget(ivAvatar)
            requestBuilder.D = ColorDrawable(DimensionUtils.getColor(g_4, R.color.grey_400))
            requestBuilder.C = 0
            requestBuilder.B = b3.a_2(100)
            imageLoader.a(requestBuilder.d())
        } else {
            // A null URI always shows the offline drawable, which also replaces an image loaded by
            // an earlier bind.
            ivAvatar.setImageResource(R.drawable.dr_avatar_offline)
        }
    }
}
