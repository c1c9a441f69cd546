/*
 * Shows short HTML-formatted messages as long-duration toasts. The toast's view is this layout,
 * inflated from popup_message and measured to fill the whole display. show displays a toast only
 * when the points-alerts preference is on and the message is not empty. makeToast builds the same
 * toast regardless of that preference and leaves showing it to the caller.
 */
package com.mibelix.voteme.view;

import android.content.Context;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mibelix.voteme.AppPreferences;
import com.mibelix.voteme.R;

public final class PopupMessage extends RelativeLayout {
    private TextView messageView = null;

    private PopupMessage(final Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_message, null);
        // If inflation yields null, messageView stays null and setMessage does nothing, so the
        // toast is empty.
        if (view != null) {
            messageView = (TextView) view.findViewById(R.id.message);
            this.addView(view);

            // Slides the content down by half the parent's height over two seconds, and fill-after
            // keeps it at the end position.
            TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                                                             Animation.RELATIVE_TO_PARENT, 0f,
                                                             Animation.RELATIVE_TO_PARENT, 0f,
                                                             Animation.RELATIVE_TO_PARENT, 0.50f);
            anim.setDuration(2000);
            anim.setFillAfter(true);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            view.setAnimation(anim);
        }
    }

    public static void show(Context context, String message) {
        if (AppPreferences.getInstance(context).arePointsAlertsEnabled()) {
            if ((message == null) || (message.length() == 0))
                return;

            PopupMessage popup = new PopupMessage(context);
            popup.setMessage(message);

            Toast toast = new Toast(context);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(popup);
            toast.show();
        }
    }

    private void setMessage(String text) {
        if (messageView != null) {
            // The text is parsed as HTML, so tags such as bold render, and a literal < or & in the
            // message is read as markup.
            messageView.setText(Html.fromHtml(text));
        }
    }

    public static Toast makeToast(Context context, String text) {
        Toast toast = null;
        PopupMessage popup = new PopupMessage(context);
        popup.setMessage(text);

        toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(popup);

        return toast;
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Ignores both specs and reports the full display size in pixels, for example 720 by 1280
        // on such a screen.
        this.setMeasuredDimension(metrics.widthPixels, metrics.heightPixels);
    }
}
