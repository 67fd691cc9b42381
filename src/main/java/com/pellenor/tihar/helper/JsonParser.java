/*
 * Turns JSON arrays from the server into lists of model objects. parseVideos keeps only the first
 * Video for each id. Both methods log and skip any element whose parsing throws, so the result can
 * be shorter than the input.
 */
package com.pellenor.tihar.helper;

import com.pellenor.tihar.model.Category;
import com.pellenor.tihar.model.Video;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {

    /**
     * The duplicate check scans the list built so far, so the work grows with the square of the
     * input size. For example, ids [4, 7, 4] yield videos 4 and 7, keeping the first 4. Elements
     * without an id read as 0, so all of them collapse into one entry.
     */
    public static List parseVideos(JSONArray videosJsonArray) {
        List videos = new ArrayList();
        for (int i = 0; i < videosJsonArray.length(); i++) {
            try {
                JSONObject jsonObject = videosJsonArray.getJSONObject(i);
                Video video = new Video(jsonObject);
                int index = 0;
                while (index < videos.size()) {
                    if (video.getVideoId() == ((Video) videos.get(index)).getVideoId()) {
                        break;
                    }
                    index++;
                }
                // index reaches the list size only when no earlier video had the same id.
                if (index == videos.size()) {
                    videos.add(video);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
        return videos;
    }

    public static List parseCategories(JSONArray categoriesJsonArray) {
        List categories = new ArrayList();
        for (int i = 0; i < categoriesJsonArray.length(); i++) {
            try {
                Category category = new Category(categoriesJsonArray.getJSONObject(i));
                categories.add(category);
            } catch (Exception ex) {
                ex.printStackTrace();
            }


        }
        return categories;
    }
}
