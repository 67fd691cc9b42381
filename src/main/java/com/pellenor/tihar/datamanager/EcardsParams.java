/*
 * Fixed POST parameters for fetching ecards table photos from the server.
 */
package com.pellenor.tihar.datamanager;

import java.util.HashMap;

/*Ecards parameter*/
final class EcardsParams  extends HashMap {
    EcardsParams(){
        put("action","get_photos");
        put("type","pellenor-ecards");
    }

}
