/*
 * A preference row with its own layout, whose avatar image is loaded from a photo URI. Every
 * constructor sets the same layout resource. That layout must hold an ImageView with id avatar,
 * because the bind step casts it without a check. Callers set photoUri, or its alias profileImage,
 * and then call notifyPhotoChanged so the row binds again.
 */
package com.fenbevex.app.arch.ui.features.settings

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.AttributeSet
import android.widget.ImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import coil.load
import com.fenbevex.app.R
import app.util.DimensionUtils

class ProfilePreference : Preference {

    constructor(context: Context) : super(context) {
        layoutResource = R.layout.layout_profile_preference
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutResource = R.layout.layout_profile_preference
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : super(context, attrs, defStyleAttr) {
        layoutResource = R.layout.layout_profile_preference
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        layoutResource = R.layout.layout_profile_preference
    }

    /**
     * This is read only when the row binds, so setting it alone does not redraw the avatar.
     */
    var photoUri: Uri? = null

    /** The photo under the name the settings screen sets it by. */
    var profileImage: Uri?
        get() = photoUri
        set(value) {
            photoUri = value
        }

    /** Binds the preference again after its photo changed. */
    fun notifyPhotoChanged() = notifyChanged()

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val ivAvatar = holder.findViewById(R.id.avatar) as ImageView
        // The value is copied into a local val so the smart cast to non-null holds inside the if.
        // A mutable property could change between the check and the use.
        val photoUri = photoUri
        if (photoUri != null) {
            // Coil loads the image asynchronously, showing a grey placeholder until it arrives and
            // then crossfading over 100 ms.
            ivAvatar.load(photoUri) {
                placeholder(ColorDrawable(DimensionUtils.getColor(context, R.color.grey_400)))
                crossfade(100)
            }
        } else {
            // With no URI, the offline avatar drawable replaces whatever image the view held
            // before.
            ivAvatar.setImageResource(R.drawable.dr_avatar_offline)
        }
    }
}
