package com.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;

/**
 * Replacement for an app-rating dialog library (names as the app calls them), which no registry
 * here serves. It counts the app's sessions and shows itself on the configured one; a rating at or
 * above the threshold opens the app's store page, a lower one the feedback form, whose text goes
 * to the listener.
 */
public class b {
    private final a builder;

    private b(a builder) {
        this.builder = builder;
    }

    public void show() {
        Context context = builder.context;
        SharedPreferences preferences = context.getSharedPreferences("rating_dialog", Context.MODE_PRIVATE);
        int session = preferences.getInt("session", 0) + 1;
        preferences.edit().putInt("session", session).apply();
        if (session != builder.session) {
            return;
        }
        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(color(builder.ratingBarColor)));
        FrameLayout frame = new FrameLayout(context);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        SpannableString title = new SpannableString(builder.title);
        title.setSpan(new ForegroundColorSpan(color(builder.titleColor)), 0, title.length(), 0);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(frame)
                .setPositiveButton(builder.positive, (d, which) -> rated(ratingBar.getRating()))
                .setNegativeButton(builder.negative, null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(color(builder.positiveColor));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(color(builder.negativeColor));
    }

    private int color(int resource) {
        return builder.context.getResources().getColor(resource);
    }

    private void rated(float rating) {
        Context context = builder.context;
        if (rating >= builder.threshold) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
            return;
        }
        EditText feedback = new EditText(context);
        feedback.setHint(builder.formHint);
        new AlertDialog.Builder(context)
                .setTitle(builder.formTitle)
                .setView(feedback)
                .setPositiveButton(builder.formSubmit, (d, which) -> {
                    String text = feedback.getText().toString().trim();
                    if (!text.isEmpty() && builder.listener != null) {
                        builder.listener.onFormSubmitted(text);
                    }
                })
                .setNegativeButton(builder.formCancel, null)
                .show();
    }

    public static class a {
        private final Context context;
        private float threshold;
        private int session;
        private String title, positive, negative, formTitle, formHint, formSubmit, formCancel;
        private int titleColor, positiveColor, negativeColor, ratingBarColor;
        private a_2 listener;

        public a(Context context) {
            this.context = context;
        }

        public a a(float threshold) {
            this.threshold = threshold;
            return this;
        }

        public a a(int session) {
            this.session = session;
            return this;
        }

        public a a(String title) {
            this.title = title;
            return this;
        }

        public a b(String positive) {
            this.positive = positive;
            return this;
        }

        public a c(String negative) {
            this.negative = negative;
            return this;
        }

        public a d(String formTitle) {
            this.formTitle = formTitle;
            return this;
        }

        public a e(String formHint) {
            this.formHint = formHint;
            return this;
        }

        public a f(String formSubmit) {
            this.formSubmit = formSubmit;
            return this;
        }

        public a g(String formCancel) {
            this.formCancel = formCancel;
            return this;
        }

        public a b(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public a c(int positiveColor) {
            this.positiveColor = positiveColor;
            return this;
        }

        public a d(int negativeColor) {
            this.negativeColor = negativeColor;
            return this;
        }

        public a e(int ratingBarColor) {
            this.ratingBarColor = ratingBarColor;
            return this;
        }

        public a a(a_2 listener) {
            this.listener = listener;
            return this;
        }

        public b a() {
            return new b(this);
        }

        public interface a_2 {
            void onFormSubmitted(String feedback);
        }
    }
}
