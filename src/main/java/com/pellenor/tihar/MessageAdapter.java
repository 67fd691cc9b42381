/*
 * List adapter that shows each message string in the text view of a row_message layout.
 */
package com.pellenor.tihar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

class MessageAdapter extends ArrayAdapter<String> {
  final MessageActivity activity;
  
  MessageAdapter(MessageActivity activity, Context context, int resource, List<String> objects) {
    super(context, resource, objects);
    this.activity = activity;
  }
  
  @Override
 public View getView(int position, View convertView, ViewGroup parent) {
  
    // Reuses a recycled row when one is given and inflates a new row only otherwise. The text
    // comes from the activity's messages list, looked up by position.
    if (convertView == null)
      convertView = this.activity.getLayoutInflater().inflate(R.layout.row_message, null);
    ((TextView)convertView.findViewById(R.id.textView)).setText((CharSequence) this.activity.messages.get(position));
    return convertView;
 }
}
