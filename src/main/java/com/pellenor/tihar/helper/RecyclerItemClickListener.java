/*
 * Receives taps and long presses on a list row with its position.
 */
package com.pellenor.tihar.helper;

import android.view.View;

public interface RecyclerItemClickListener {
    void onItemClick(View view, int position);
    void onItemLongClick(View view, int position);

}
