/*
 * Model for one category, read from the id, name and img fields of a JSON object. Each field is
 * read in its own try, so a missing key leaves only that field null and logs it while the other
 * fields still load.
 */
package com.pellenor.tihar.model;

import org.json.JSONObject;

public class Category extends BaseModel {
    String categoryId;
    String imageUrl;
    String categoryName;

    public Category(JSONObject jsonObject) {
        try {
            categoryId = jsonObject.getString("id");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            categoryName = jsonObject.getString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            imageUrl = jsonObject.getString("img");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
