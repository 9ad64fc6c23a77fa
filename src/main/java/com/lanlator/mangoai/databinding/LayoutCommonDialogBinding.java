/*
 * Wraps an already inflated layout_common_dialog root. bind looks up the title, message, buttons,
 * sub-block frame, ad template and close icon by id once, and getRoot hands back the root as a
 * ConstraintLayout.
 */
package com.lanlator.mangoai.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanlator.mangoai.R;
import com.lanlator.mangoai.ad.admob.nativetemplates.TemplateView;

/** The views of layout_common_dialog (view binding written by hand). */
public final class LayoutCommonDialogBinding implements ViewBinding {
    public final ConstraintLayout clContent;
    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvMessage;
    public final TextView tvConfirm;
    public final TextView tvCancel;
    public final FrameLayout flSubBlock;
    public final TemplateView ads;
    public final ImageView ivClose;

    private LayoutCommonDialogBinding(View root) {
        // The root itself is the content layout, so the cast fails for any other root type; ids
        // absent from the layout leave their field null.
        clContent = (ConstraintLayout) root;
        tvTitle = root.findViewById(R.id.tvTitle);
        tvMessage = root.findViewById(R.id.tvMessage);
        tvConfirm = root.findViewById(R.id.tvConfirm);
        tvCancel = root.findViewById(R.id.tvCancel);
        flSubBlock = root.findViewById(R.id.flSubBlock);
        ads = root.findViewById(R.id.ads);
        ivClose = root.findViewById(R.id.iv_close);
    }

    public static LayoutCommonDialogBinding bind(View root) {
        return new LayoutCommonDialogBinding(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return clContent;
    }
}
