/*
 * Click handler for the drawer's setting button; it starts SettingActivity with an explicit intent
 * built from the adapter's context, adding no intent flags.
 */
package com.pellenor.tihar.adapter2;

import android.content.Intent;
import android.view.View;

import com.pellenor.tihar.SettingActivity;

class SettingClickListener implements View.OnClickListener {
    final DrawerAdapter adapter;

    SettingClickListener(DrawerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.context.startActivity(new Intent(adapter.context, SettingActivity.class));
    }
}
