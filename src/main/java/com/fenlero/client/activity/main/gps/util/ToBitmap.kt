/*
 * Gathers small view extensions. One renders a view into a bitmap. Others recolor Lottie
 * animations, text, images and cards. Toasts are shown through SDToast from an activity, a
 * fragment or a view. One reads a TextInputLayout's text with an empty fallback, and two judge a
 * FloatingActionButton's visibility by its scale. The color helpers take color resource IDs, not
 * color ints, and resolve them with ContextCompat.getColor.
 */
package com.fenlero.client.activity.main.gps.util

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputLayout
import pe.com.sielibsdroid.actividad.SDCompactActivity
import pe.com.sielibsdroid.actividad.SDFragment
import pe.com.sielibsdroid.view.SDToast

fun View.toBitmap(activity: Activity): Bitmap {
  val displayMetrics = DisplayMetrics()
  val display = activity.windowManager.defaultDisplay
  display.getMetrics(displayMetrics)
  // UNSPECIFIED specs let the view take whatever size it asks for, with no parent limit.
  measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
  layout(0, 0, measuredWidth, measuredHeight)
  // If measuring gives a width or height of zero, createBitmap throws IllegalArgumentException.
  val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
  val canvas = Canvas(bitmap)
  draw(canvas)
  return bitmap
}

// Tints every layer of the animation with the given color resource
fun LottieAnimationView.changeLayersColor(colorRes: Int) {
  val color = ContextCompat.getColor(context, colorRes)
  // SimpleColorFilter uses SRC_ATOP, so each layer keeps its alpha shape but takes the single
  // color.
  val filter = SimpleColorFilter(color)
  val keyPath = KeyPath("**")
  val callback: LottieValueCallback<ColorFilter> = LottieValueCallback(filter)
  addValueCallback(keyPath, LottieProperty.COLOR_FILTER, callback)
}

/**
 * An ARGB int passed here instead of a resource ID makes the lookup throw
 * Resources.NotFoundException.
 */
fun TextView.color(color: Int) {
  setTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

fun ImageView.tint(color: Int) {
  ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

/**
 * This sets CardView's own card background color, while tint below sets the view's
 * backgroundTintList instead.
 */
fun CardView.color(color: Int) {
  setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

fun CardView.tint(color: Int) {
  backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

fun SDCompactActivity.showToast(message: String) {
  SDToast.showToast(this.context, message)
}

fun SDFragment.showToast(message: String) {
  SDToast.showToast(context, message)
}

fun View.showToast(message: String) {
  SDToast.showToast(context, message)
}

/**
 * Returns an empty string when no EditText is attached, and also on any exception after printing
 * its stack trace.
 */
fun TextInputLayout.text(): String {
  return try {
    editText?.text?.toString() ?: ""
  } catch (e: Exception) {
    e.printStackTrace()
    ""
  }
}

/**
 * Either axis at zero counts as hidden and either axis above zero counts as shown, so with scaleX
 * 0 and scaleY 0.5 both isHide and isShow return true.
 */
fun FloatingActionButton.isHide(): Boolean {
  return scaleX == 0f || scaleY == 0f
}

fun FloatingActionButton.isShow(): Boolean {
  return scaleX > 0f || scaleY > 0f
}
