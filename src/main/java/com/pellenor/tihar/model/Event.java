/*
 * Loads the bundled events.json asset and turns its array into Event objects that hold name,
 * caption and date as strings. Missing fields become empty strings through optString. If the asset
 * is missing or unreadable, or is not a JSON array, the result is an empty array rather than an
 * exception.
 */
package com.pellenor.tihar.model;

import android.content.Context;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Event {

    public String name;
    public String caption;
    public String date;

    public Event(JSONObject json) {
        name = json.optString("name");
        caption = json.optString("caption");
        date = json.optString("date");
    }

    public static String loadEventsJson(Context context) {
        String json;
        try {
            InputStream is = context.getAssets().open("events.json");

            // The buffer is sized from available() and then filled by a single read call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            // The bytes are decoded with the platform's default charset.
            json = new String(buffer);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returning "[]" keeps the parse in loadEventsArray valid when the asset cannot be
            // read.
            return "[]";
        }
        return json;
    }

    public static List parseEvents(JSONArray array) {
        List events = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            events.add(new Event(array.optJSONObject(i)));
        }
        return events;
    }

    public static JSONArray loadEventsArray(Context context) {
        try {
            return new JSONArray(loadEventsJson(context));
        } catch (Exception ex) {
            ex.printStackTrace();
            return new JSONArray();
        }
    }
}
