/*
 * Image view that takes its tint from a color resource. It resolves the resource against its own
 * context and applies the result through the AndroidX compat tint helper.
 */
package pe.com.sielibsdroid.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

/**
 * ImageView que se tiñe con un recurso de color.
 */
public class SDImageViewCompat extends AppCompatImageView {

    public SDImageViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tiñe la imagen; recibe el id del recurso de color (R.color.x), no el color ARGB.
     */
    public void setTint(@ColorRes int colorRes) {
        // A single-color state list gives the same tint in every view state, such as pressed or
        // disabled.
        ImageViewCompat.setImageTintList(this,
                ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorRes)));
    }
}
