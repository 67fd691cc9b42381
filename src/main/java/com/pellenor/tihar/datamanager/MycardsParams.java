/*
 * Fixed POST parameters for fetching mycards table photos from the server.
 */
package com.pellenor.tihar.datamanager;

import java.util.HashMap;

/*Mycards Parameter*/
final class MycardsParams extends HashMap
{
    MycardsParams(){
        put("action","get_photos");
        put("type","pellenor-personal-ecards");
    }


}
