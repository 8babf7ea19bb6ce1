/*
 * View helpers that load a GIF into an ImageView through Glide with a resource fallback, and that
 * animate a View's height over 500 ms, running a callback when the animation finishes.
 */
package com.fenlero.client.activity.main.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

fun String.isCorporate() = this != "00000000-0000-0000-0000-000000000000"

fun ImageView.loadGif(path: String?,
                      idHolder: Int = 0) {
    // A null or empty path loads idHolder as a resource id instead, so one resource serves as
    // source, placeholder and error image.
    val data = if (path == null || path.isEmpty()) idHolder else path
    Glide.with(this)
        .asGif()
        .load(data)
        .transition(DrawableTransitionOptions.withCrossFade())
        .placeholder(idHolder)
        .error(idHolder)
        .into(this)
}


/**
 * Starts from the current measured height, which is 0 before the view's first layout.
 */
fun View.setHeightAnim(newHeight: Int, onEnd: () -> Unit) = setHeightAnim(height, newHeight, onEnd)

fun View.setHeightAnim(oldHeight: Int, newHeight: Int, onEnd: () -> Unit) {
    ValueAnimator.ofInt(oldHeight, newHeight)
        .setDuration(500L).apply {
            addUpdateListener { valueAnimator: ValueAnimator ->
                layoutParams.height = valueAnimator.animatedValue as Int
                // Setting layoutParams alone does not resize the view; requestLayout applies each
                // frame's height.
                requestLayout()
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Android also calls onAnimationEnd after a cancel, so onEnd runs then too.
                override fun onAnimationEnd(animation: Animator) = onEnd()
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }.start()
}
