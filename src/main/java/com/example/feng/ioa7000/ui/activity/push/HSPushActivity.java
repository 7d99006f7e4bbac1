/*
 * Shows the activity_push layout and does nothing else; PUSH_ACTION is a public static string that
 * any code can reassign.
 */
package com.example.feng.ioa7000.ui.activity.push;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.feng.ioa7000.R;

public class HSPushActivity extends AppCompatActivity {
    public static String PUSH_ACTION = "push_tag";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push);
    }

}
