package com.seldalix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's AppCompat screens (editing, merchant and user-center pages). Each
 * subclass wires its own views, clicks and results; this adds nothing to AppCompatActivity.
 */
public class BaseActvity extends AppCompatActivity {
}
