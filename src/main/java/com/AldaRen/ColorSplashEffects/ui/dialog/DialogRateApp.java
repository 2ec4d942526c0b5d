/*
 * A rate-the-app dialog with a star image sized to the screen and two text buttons. "Not now" only
 * closes the dialog. "Rate" closes it, opens the app's detail page for this package through
 * UtilLib, and then calls the optional onRate listener. Each time the dialog starts, onStart sets
 * the window to 90% of the screen width with a dimmed backdrop.
 */
package com.AldaRen.ColorSplashEffects.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.AldaRen.ColorSplashEffects.R;

import mylibsutil.util.UtilLib;

public class DialogRateApp extends Dialog {
    private int maxWidth = 0;
    private DisplayMetrics metrics;

    public DialogRateApp(@NonNull Context context, final View.OnClickListener onRate) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.mylibsutil_bg_null);
        setContentView(R.layout.layout_rate_app);
        metrics = Resources.getSystem().getDisplayMetrics();
        maxWidth = (int) (metrics.widthPixels * 0.9);
        ImageView im = findViewById(R.id.image_rate_stars);
        // Keeps the image at a 902:376 width-to-height ratio. On a 1080 px screen, maxWidth is 972
        // and height is 972 * 376 / 902 = 405 after integer division.
        int height = (maxWidth * 376) / 902;

        im.getLayoutParams().width = maxWidth;
        im.getLayoutParams().height = height;


        TextView txtNotNow = findViewById(R.id.text_button_not_now);
        txtNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        TextView txtRate = findViewById(R.id.text_button_rate);
        txtRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                UtilLib.getInstance().showDetailApp(getContext(), getContext().getPackageName());
                if (onRate != null) onRate.onClick(view);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        int widthP = Resources.getSystem().getDisplayMetrics().widthPixels;
        int wd = (int) (widthP * 0.9);
        // A fresh LayoutParams is applied, so only the width, the wrap-content height, the 0.7 dim
        // amount and FLAG_DIM_BEHIND are set here.
        WindowManager.LayoutParams window = new WindowManager.LayoutParams();

        window.width = wd;
        window.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.dimAmount = 0.7f;
        window.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

        this.getWindow().setAttributes(window);
    }
}
