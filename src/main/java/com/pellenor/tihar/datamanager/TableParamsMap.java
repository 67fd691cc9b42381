package com.pellenor.tihar.datamanager;

import java.util.HashMap;

/*this class keep track all the table along with their requqest parameters */
final class TableParamsMap extends HashMap
{

    TableParamsMap() {
        put("videos",AppConfig.videoParams);
        put("gallery",AppConfig.galleryParams);
        put("ecards",AppConfig.ecardsParams);
        put("mycards",AppConfig.mycardsParams);
        put("messages",AppConfig.messagesParams);
    }
}
