package com.pellenor.tihar.datamanager;

import java.util.HashMap;

/*Greetings or messages params*/
final class MessagesParams extends HashMap {
    MessagesParams(){

        put("action","get_messages");
    }
}
