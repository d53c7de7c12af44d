/*
 * Shows the about screen and turns two text views into tappable links: each gets an underline
 * added to its paint flags, and a tap hands the activity and that view to AppUtils.openLink, so
 * the link target comes from the view rather than from this class.
 */
package com.jaldafen.juvenile.activities;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldafen.juvenile.R;
import com.jaldafen.juvenile.util.AppUtils;

public class AboutUsActivity extends Activity {

    private TextView number1View;
    private TextView number2View;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        number1View = findViewById(R.id.number1);
        number2View = findViewById(R.id.number2);
        // OR-ing in the underline flag keeps every flag the view already had; setting the constant
        // alone would clear them.
        number1View.setPaintFlags(number1View.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        number2View.setPaintFlags(number2View.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        number1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openLink(AboutUsActivity.this, number1View);
            }
        });

        number2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.openLink(AboutUsActivity.this, number2View);
            }
        });

    }
}
