/*
 * Builds a list row in its constructor by inflating a layout with a title, content text, an
 * optional label, an arrow and a divider, binding each child by ID, and then applying the
 * CommonRow XML attributes. The attributes are read only once, in init. After that, callers change
 * the row through the public binding or through setContent.
 */
package com.lanlator.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.lanlator.base.R
import androidx.core.view.isVisible
import androidx.core.content.ContextCompat
import unnamed.LayoutCommonRowBinding
import androidx.viewbinding.ViewBindings

class CommonRow
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    var binding: LayoutCommonRowBinding

    init {
        // With attachToRoot false the inflated layout becomes a separate child added by addView,
        // so the binding root is that nested view, not this row.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_common_row, this, false)
        addView(view)

        // Binding fails on the first child view that the layout does not contain
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val ivArrow = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_arrow)
            ?: missingView(R.id.iv_arrow)
        val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_content)
            ?: missingView(R.id.tv_content)
        val tvOptional = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_optional)
            ?: missingView(R.id.tv_optional)
        val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tv_title)
            ?: missingView(R.id.tv_title)
        val viewDivider: View = ViewBindings.findChildViewById(view, R.id.view_divider)
            ?: missingView(R.id.view_divider)
        // The cast requires the inflated layout's root to be a ConstraintLayout; any other root
        // type throws ClassCastException here.
        binding = LayoutCommonRowBinding(view as ConstraintLayout, ivArrow, tvContent, tvOptional, tvTitle, viewDivider)

        // The TypedArray must be recycled at the end of init, after every attribute has been read.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonRow)
        typedArray.getString(R.styleable.CommonRow_title)?.let {
            binding.tvTitle.text = it
        }
        typedArray.getString(R.styleable.CommonRow_content)?.let {
            binding.tvContent.text  = it
        }
        // content_color is read as a resource ID, not a raw color, and falls back to
        // R.color.color_666666 when the attribute is absent.
        binding.tvContent.setTextColor(
            ContextCompat.getColor(context, typedArray.getResourceId(
            R.styleable.CommonRow_content_color, R.color.color_666666))
        )

        // The defaults differ: the divider and arrow show unless set to false, while the optional
        // label stays hidden unless set to true.
        binding.viewDivider.isVisible = typedArray.getBoolean(R.styleable.CommonRow_showDivider, true)
        binding.ivArrow.isVisible = typedArray.getBoolean(R.styleable.CommonRow_showArrow, true)
        binding.tvOptional.isVisible = typedArray.getBoolean(R.styleable.CommonRow_showOptional, false)

        typedArray.recycle()
    }

    // Passing null clears the content text.
    fun setContent(content: String?) {
        binding.tvContent.text = content
    }
}
