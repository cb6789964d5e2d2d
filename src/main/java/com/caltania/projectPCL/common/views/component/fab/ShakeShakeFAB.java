/*
 * Shows a floating button whose background, opacity, icon, title and alert dot depend on a
 * ShakeFabType. The constructor reads a starting type from the shakeFabType XML attribute but
 * draws nothing. setFabType stores the type and sets the visuals, so it must be called for the
 * look to change. Listeners and the alert dot can also be set directly. For types whose branch
 * does not touch the dot, it keeps whatever state it last had.
 */
package com.caltania.projectPCL.common.views.component.fab;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.caltania.projectPCL.R;
import kotlin.jvm.internal.Intrinsics;
import com.valdenix.hcesdk.databinding.ShakeShakeFabBinding;
import kotlin.text.StringsKt;
import androidx.core.content.ContextCompat;
import com.valdenix.hcesdk.analytics.LocaleUtils;
import kotlin.Pair;

public final class ShakeShakeFAB extends LinearLayout {
    private ShakeShakeFabBinding binding;
    private ShakeFabType fabType;

    /**
     * Order matters: the constructor maps the XML integer to values()[n], so reordering or
     * inserting constants changes which type a layout attribute selects.
     */
    public enum ShakeFabType {
        SpotWin,
        Grasp,
        SpotGhost,
        SpotGhostGrasp,
        FatGame,
        LookLookGame,
        WaWaWaGame,
        LuckyDraw
    }

    // Always reports LuckyDraw, whatever type is currently shown.
    public final Pair<ShakeFabType, Boolean> getShakeShakeType() {
        return new Pair<>(ShakeFabType.LuckyDraw, Boolean.FALSE);
    }

    public final void setAlertVisibility(boolean visible) {
        binding.alertIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setFABOnClickListener(OnClickListener onClickListener) {
        Intrinsics.checkNotNullParameter(onClickListener, "listener");
        binding.fabButton.setOnClickListener(onClickListener);
    }

    public final void setFABOnTouchListener(OnTouchListener onTouchListener) {
        Intrinsics.checkNotNullParameter(onTouchListener, "listener");
        binding.fabButton.setOnTouchListener(onTouchListener);
    }

    /**
     * z is read only in the WaWaWaGame branch, where it shows or hides the alert dot. SpotWin and
     * Grasp share a background and icon and differ only in alpha, 0.5 against 1.0, and in title.
     * The two ghost types swap both the drawable and the alpha.
     */
    public final void setFabType(ShakeFabType fabType, boolean z) {
        Intrinsics.checkNotNullParameter(fabType, "fabType");
        this.fabType = fabType;
        switch (fabType) {
            case SpotWin: {
                binding.fabButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fab_grasp));
                binding.fabButton.setAlpha(0.5f);
                binding.iconImage.setImageResource(R.drawable.ic_btn_wespot);
                binding.titleText.setText(getResources().getString(R.string.spot_n_win_title));
                binding.iconImage.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.VISIBLE);
                break;
            }
            case Grasp: {
                binding.fabButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.fab_grasp));
                binding.fabButton.setAlpha(1.0f);
                binding.iconImage.setImageResource(R.drawable.ic_btn_wespot);
                binding.titleText.setText(getResources().getString(R.string.spot_n_win_grasp_title));
                binding.iconImage.setVisibility(View.VISIBLE);
                binding.titleText.setVisibility(View.VISIBLE);
                break;
            }
            case SpotGhost: {
                View view = binding.fabButton;
                Context context = getContext();
                String lang = LocaleUtils.getLanguage(getContext());
                Intrinsics.checkNotNullExpressionValue(lang, "getLanguage(...)");
                // startsWith with ignoreCase false is case-sensitive. A language such as "en" or
                // "en_US" picks the English drawable, while "EN" or any other language picks the
                // alternative.
                view.setBackground(ContextCompat.getDrawable(context, StringsKt.startsWith(lang, "en", false) ? R.drawable.fab_ghost_zone_en : R.drawable.fab_ghost_zone_cht));
                binding.fabButton.setAlpha(0.5f);
                binding.iconImage.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
                break;
            }
            case SpotGhostGrasp: {
                View view = binding.fabButton;
                Context context = getContext();
                String lang = LocaleUtils.getLanguage(getContext());
                Intrinsics.checkNotNullExpressionValue(lang, "getLanguage(...)");
                view.setBackground(ContextCompat.getDrawable(context, StringsKt.startsWith(lang, "en", false) ? R.drawable.fab_ghost_shoot_en : R.drawable.fab_ghost_shoot_cht));
                binding.fabButton.setAlpha(1.0f);
                binding.iconImage.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
                break;
            }
            case WaWaWaGame: {
                binding.fabButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.wawawa_fab_icon));
                binding.fabButton.setAlpha(0.5f);
                binding.iconImage.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
                if (z) {
                    binding.alertIndicator.setVisibility(View.VISIBLE);
                } else {
                    binding.alertIndicator.setVisibility(View.GONE);
                }
                break;
            }
            case LuckyDraw: {
                View view = binding.fabButton;
                Context context = getContext();
                String lang = LocaleUtils.getLanguage(getContext());
                Intrinsics.checkNotNullExpressionValue(lang, "getLanguage(...)");
                // Uses the same language test as the ghost cases to choose between two drawables
                // given by raw resource ids. Unlike them, this branch always hides the alert dot.
                view.setBackground(ContextCompat.getDrawable(context, StringsKt.startsWith(lang, "en", false) ? 2131165682 : 2131165681));
                binding.fabButton.setAlpha(1.0f);
                binding.iconImage.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
                binding.alertIndicator.setVisibility(View.GONE);
                break;
            }
            default: {
                // Reached by FatGame and LookLookGame. Alpha 0 makes the button invisible, but it
                // stays laid out and still receives clicks and touches.
                binding.fabButton.setAlpha(0.0f);
                binding.iconImage.setVisibility(View.GONE);
                binding.titleText.setVisibility(View.GONE);
                binding.alertIndicator.setVisibility(View.GONE);
                break;
            }
        }
    }

    public ShakeShakeFAB(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        binding = ShakeShakeFabBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // SpotWin is also what attribute index 0, the default in getInt, maps to.
        fabType = ShakeFabType.SpotWin;
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.ShakeShakeFAB, 0, 0);
        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
        try {
            // An attribute value at or beyond the number of constants throws
            // ArrayIndexOutOfBoundsException here.
            this.fabType = ShakeFabType.values()[obtainStyledAttributes.getInt(R.styleable.ShakeShakeFAB_shakeFabType, 0)];
        } finally {
            // recycle runs in finally so the TypedArray is released even when the lookup throws.
            obtainStyledAttributes.recycle();
        }
    }

    public ShakeShakeFAB(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
