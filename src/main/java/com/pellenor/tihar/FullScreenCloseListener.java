package com.pellenor.tihar;

import android.view.View;

class FullScreenCloseListener implements View.OnClickListener {

    final FullScreenImageActivity ff;

    FullScreenCloseListener(FullScreenImageActivity ff) {
        this.ff = ff;
    }

    @Override
    public void onClick(View v) {
        ff.finish();
        // Runs right after finish so the exit slides out instead of using the default transition.
        ff.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
