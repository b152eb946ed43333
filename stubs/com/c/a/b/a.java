/*
 * Stand-in for the rating prompt library, which can't be had under this name: a small working
 * replacement written from its one caller, MainActivity.showRatingDialog. It is its own builder and
 * dialog: a RatingBar, a feedback field and a Submit button, shown on every n-th request.
 */
package com.c.a.b;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class a extends Dialog {

    /** Hears the feedback given with a rating below the threshold. */
    public interface a_2 {
        void a(String feedback);
    }

    private static final String REQUESTS_KEY = "rating_prompt_requests";

    private float threshold;
    private int showEvery = 1;
    private a_2 feedbackListener;

    public a(Context context) {
        super(context);
    }

    /** A rating below this threshold asks for feedback. */
    public a a(float threshold) {
        this.threshold = threshold;
        return this;
    }

    /** The prompt shows on every n-th request only. */
    public a a(int n) {
        showEvery = n;
        return this;
    }

    public a a(a_2 feedbackListener) {
        this.feedbackListener = feedbackListener;
        return this;
    }

    public a a() {
        final RatingBar ratingBar = new RatingBar(getContext());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        final EditText feedback = new EditText(getContext());
        feedback.setHint("Tell us what to improve");
        Button submit = new Button(getContext());
        submit.setText("Submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ratingBar.getRating() < threshold) {
                    feedbackListener.a(feedback.getText().toString());
                }
                dismiss();
            }
        });
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(feedback);
        layout.addView(submit);
        setTitle("Rate this app");
        setContentView(layout);
        return this;
    }

    @Override
    public void show() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        int requests = preferences.getInt(REQUESTS_KEY, 0) + 1;
        preferences.edit().putInt(REQUESTS_KEY, requests).apply();
        if (requests % showEvery == 0) {
            super.show();
        }
    }
}
