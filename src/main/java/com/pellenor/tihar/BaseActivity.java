/*
 * Gives every subclass a one-call way to show a short toast with the given text.
 */
package com.pellenor.tihar;

import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

/**
 * The activity most screens extend.
 */
public class BaseActivity extends AppCompatActivity {

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
