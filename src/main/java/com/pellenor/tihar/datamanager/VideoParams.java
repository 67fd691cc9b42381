/*
 * Fixed POST parameters for fetching videos of the configured category from the server.
 */
package com.pellenor.tihar.datamanager;

import java.util.HashMap;

/*Video Request Parameters*/
final class VideoParams  extends HashMap
{
    VideoParams(){

        put("action", "lok_videos");
        put("category_id",AppConfig.CATEGORY_ID);
    }

}
