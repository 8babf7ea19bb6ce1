/*
 * A map marker overlay that inflates the origin marker layout into itself and only toggles its
 * visibility; hide uses GONE, so the view takes no layout space.
 */
package com.fenlero.client.activity.main.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.fenlero.client.databinding.ViewMarkerOriginBinding

class ViewMarker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMarkerOriginBinding = ViewMarkerOriginBinding.inflate(
        LayoutInflater.from(context),
        this,
        true)

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }
}
