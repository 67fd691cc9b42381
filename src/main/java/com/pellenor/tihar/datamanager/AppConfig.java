package com.pellenor.tihar.datamanager;

import java.util.HashMap;

/*
This class Contains app configuration like base url, request parameter and table names.
 */
public class AppConfig {

    //Define base url of the app
    public static String BASE_URL = "https://api.media-service.example/v2/";


    public static String KEY_URL = "url";
    public static String KEY_RESPONSE = "response"; //Response string key.
    public static String KEY_STATUS = "status"; //Status key.
    public static String CATEGORY_ID = "91"; //Video category id
    public static int REQUEST_POST = 1; //HTTP POST Method.
    public static int REQUEST_GET = 0; //HTTP GET Method
    public static int HTTP_OK = 200; //HTTP Ok status code
    public static int HTTP_NOT_FOUND = 404; //Http Error code


    //Define all tables
    public static String[] TABLE_NAMES = {"videos", "gallery", "mycards", "ecards", "messages"};


    //Defining paramters to fetch data from server.
    public static HashMap videoParams = new VideoParams();
    public static HashMap galleryParams = new GalleryParams();
    public static HashMap mycardsParams = new MycardsParams();
    public static HashMap ecardsParams = new EcardsParams();
    public static HashMap messagesParams = new MessagesParams();
    public static HashMap tableParams = new TableParamsMap();


    public static HashMap getTableParams(String table){
        if(tableParams.containsKey(table))
            return (HashMap) tableParams.get(table);
        return null;
    }


}
