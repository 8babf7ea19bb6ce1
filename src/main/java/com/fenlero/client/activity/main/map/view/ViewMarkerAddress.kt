/*
 * A map marker overlay holding an origin card and a destination card; setPosition shows at most
 * one of them, and show and hide toggle the whole view.
 */
package com.fenlero.client.activity.main.map.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.fenlero.client.databinding.ViewMarkerAddressBinding

class ViewMarkerAddress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewMarkerAddressBinding = ViewMarkerAddressBinding.inflate(
        LayoutInflater.from(context),
        this,
        true)

    fun show() {
        visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setPosition(position: Int) {
        // Position 0 shows only the origin card, 1 shows only the destination card, and any other
        // value hides both.
        when(position) {
            0 -> {
                binding.vmaMcDestination.isGone = true
                binding.vmaMcOrigin.isVisible = true
            }
            1 -> {
                binding.vmaMcOrigin.isGone = true
                binding.vmaMcDestination.isVisible = true
            }
            else -> {
                binding.vmaMcOrigin.isGone = true
                binding.vmaMcDestination.isGone = true
            }
        }
    }
}
