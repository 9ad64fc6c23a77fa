/*
 * Provides a top bar that inflates its layout directly into itself, binds the back button, right
 * icon, title and right text, and applies the CommonTopBar XML attributes through the same setters
 * callers use later. Clicks on the back button are routed to backCallback, which may be assigned
 * at any time after construction. The other setters only change visibility, images, text colour,
 * alpha or typeface on the bound views. None of them reverse one another, so a view that has been
 * disabled or made transparent stays that way.
 */
package com.lanlator.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlator.base.R
import androidx.core.content.ContextCompat
import unnamed.LayoutCommonTopBarBinding
import androidx.viewbinding.ViewBindings

class CommonTopBar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = DEFAULT_ZERO,
) : ConstraintLayout(context, attrs, defStyle) {

    companion object {
        const val DEFAULT_ZERO: Int = 0
    }

    var binding: LayoutCommonTopBarBinding

    var backCallback: (() -> Unit)? = null

    init {
        // Passing this as the root attaches the inflated views straight to the bar, so the lookups
        // below search this view and the binding root is the bar itself.
        LayoutInflater.from(context).inflate(R.layout.layout_common_top_bar, this)

        // Binding fails on the first child view that the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val back = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.back)
            ?: missingView(R.id.back)
        val right = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.right)
            ?: missingView(R.id.right)
        val title = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.title)
            ?: missingView(R.id.title)
        val tvRight = ViewBindings.findChildViewById<AppCompatTextView>(this, R.id.tv_right)
            ?: missingView(R.id.tv_right)
        binding = LayoutCommonTopBarBinding(this, back, right, title, tvRight)

        // The callback is read at click time, so it may be set after construction; while it is
        // null a click does nothing.
        back.setOnClickListener {
                backCallback?.invoke()
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonTopBar)
        typedArray.getString(R.styleable.CommonTopBar_top_bar_title)?.let {
            setTitle(it)
        }
        // If back_drawable is not set, the back icon is R.drawable.icon_ic_back.
        setBackDrawable(
            typedArray.getResourceId(
                R.styleable.CommonTopBar_back_drawable,
                R.drawable.icon_ic_back
            )
        )
        // A missing right_drawable yields 0, which setRightDrawable ignores, so the right icon
        // keeps the visibility given in the layout.
        setRightDrawable(typedArray.getResourceId(R.styleable.CommonTopBar_right_drawable, 0))
        // title_color is a color resource ID that defaults to white; the background below defaults
        // to transparent.
        setTitleTextColor(typedArray.getResourceId(R.styleable.CommonTopBar_title_color, R.color.white))
        binding.toolbar.setBackgroundResource(
            typedArray.getResourceId(
                R.styleable.CommonTopBar_bar_background,
                R.color.transparent
            )
        )
        typedArray.recycle()
    }

    val rightView: View get() {
        return binding.right
    }

    val rightTextView: AppCompatTextView get() {
        return binding.tvRight
    }

    // Called with no argument, this shows R.drawable.icon_more. A value of 0 returns early,
    // leaving the view unchanged.
    fun setRightDrawable(res: Int = R.drawable.icon_more) {
        if (res == 0) return
        binding.right.visibility = View.VISIBLE
        binding.right.setImageResource(res)
    }

    // INVISIBLE keeps the icon's space in the layout, unlike GONE, so the title position does not
    // shift.
    fun setRightDisable() {
        binding.right.visibility = View.INVISIBLE
        binding.right.isClickable = false
    }

    fun setBackDrawable(res: Int) {
        binding.ivBack.setImageResource(res)
    }

    // As with the right icon, the back button keeps its space while hidden.
    fun setBackDisable() {
        binding.ivBack.visibility = View.INVISIBLE
        binding.ivBack.isClickable = false
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    // This overload takes a string resource ID; the other one takes literal text.
    fun setTitle(@StringRes title: Int) {
        binding.tvTitle.setText(title)
    }

    // This takes a color resource ID, not a packed ARGB value; it is resolved through
    // ContextCompat.
    fun setTitleTextColor(@ColorRes colorID: Int) {
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, colorID))
    }

    // Only the title fades; the icons and the background keep their alpha.
    fun setTitleAlpha(alpha: Float) {
        binding.tvTitle.alpha = alpha
    }

    // Tints the back icon, the background and the title with the transparent color. The right icon
    // and the right text are not changed.
    fun setToTransparentMode() {
        binding.ivBack.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.transparent))
        binding.toolbar.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        binding.tvTitle.setTextColor(ContextCompat.getColor(context, R.color.transparent))
    }

    fun setTitleTextBold() {
        // This replaces the whole typeface with the default bold face, so any custom font family
        // set on the title is lost.
        binding.tvTitle.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }
}
