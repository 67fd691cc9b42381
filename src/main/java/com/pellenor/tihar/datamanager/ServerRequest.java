package com.pellenor.tihar.datamanager;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*This class Handles all kind of http request from app to server*/
public class ServerRequest {

    ResponseListener listener;


    /*Convert Inputsream from server to string*/
    String readStream(InputStreamReader in) {
        String response = "";
        try {

            BufferedReader br = new BufferedReader(in);
            String read;
            while ((read = br.readLine()) != null) {
                response += read;
                log("ServerRequest", "response length = " + response.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
            response = "";
        }
        return response;
    }

    /*Encode request parameters as key=value pairs joined by '&'*/
    private String encodeParams(HashMap urlParams) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator i = urlParams.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry param = (Map.Entry) i.next();
            if (first) {
                first = false;
            } else {
                result.append("&");
            }
            result.append(URLEncoder.encode((String) param.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode((String) param.getValue(), "UTF-8"));
        }
        return result.toString();


    }

    final void log(String tag, String message) {
        Log.d(tag, message);
    }


    /*Assign Response listner Instance*/
   public  void setListener(ResponseListener listner){
        this.listener = listner;
   }

    /*
    @params urlParams Request Parameter params
    @params url : String url
    @params requestType : int AppConfig.REQUEST_GET/REQUEST_POST
     */

    public void executeRequest(HashMap urlParams, String url, int requestType) {
        executeRequestWithListener(urlParams, url, requestType, null);
    }

    /*
    @params urlParams Request Parameter params
    @params url : String url
    @params requestType : int AppConfig.REQUEST_GET/REQUEST_POST
    @params listener : Instance of Response Listener
     */
    public void executeRequestWithListener(HashMap urlParams, String url, int requestType, ResponseListener responseListner) {
        log("ServerRequest", "server request called, url  = " + url);

        if(responseListner!=null){
            listener = responseListner;
        }

        String params;
        try {
            params = encodeParams(urlParams);
            ServerTask task = new ServerTask(this,params, url, requestType);
            task.execute(new String[0]);
            log("Server Request", " asnyc task called");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
