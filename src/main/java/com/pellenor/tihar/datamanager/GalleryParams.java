/*
 * Fixed POST parameters for fetching gallery table photos from the server.
 */
package com.pellenor.tihar.datamanager;

import java.util.HashMap;

/* Gallery request parameters*/
final  class GalleryParams extends HashMap {

    GalleryParams(){
        put("action","get_photos");
        put("type","pellenor-tihar");
    }
}
