// Stand-in for the circle plug-in's page: a plain screen that shows the circle link it was opened
// with.
package com.netease.plugin.circle;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CircleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("Circle: " + getIntent().getData());
        setContentView(text);
    }
}
