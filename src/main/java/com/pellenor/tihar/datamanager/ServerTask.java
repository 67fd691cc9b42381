/*
 * Runs one HTTP request on an AsyncTask background thread and returns the result on the UI thread.
 * doInBackground calls runRequest, which opens the connection, writes the body for POST and reads
 * the reply only on status 200. onPostExecute passes that string to handleResponse, which reports
 * empty text as an error and otherwise wraps it for onResponse. The listener is read from the
 * owning ServerRequest only when the task finishes.
 */
package com.pellenor.tihar.datamanager;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/*
Class to handle all the server request asynchronously.
It retuns the response to the listener of the ServerRequest
 */
class ServerTask extends AsyncTask {
    String url;
    /**
     * URL-encoded key=value pairs joined by '&', written only for POST.
     */
    String body;
    /**
     * 0 means GET and 1 means POST; any other value sends nothing and ends as an empty response.
     */
    int requestType;
    final ServerRequest owner;

    public ServerTask(ServerRequest owner, String params, String url, int requestType) {
        super();
        this.owner = owner;
        this.url = url;
        this.body = params;
        this.requestType = requestType;
    }


    private HttpURLConnection openConnection(String conectionUrl, String requestMethod) {


        HttpURLConnection connection = null;
        try {
            owner.log("ServerRequest", "url = " + conectionUrl + "requestType = " + requestMethod);
            URL url = new URL(conectionUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(requestMethod);
            connection.setDoInput(true);

            // Output is enabled only for POST, so a GET sends no body and its parameters never
            // reach the server.
            connection.setDoOutput(requestMethod.equals("POST"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null if the URL is malformed or the connection cannot be opened.
        return connection;
    }

    /**
     * Runs server request in background
     * @param params
     * @return
     */
    protected String runRequest(String... params) {
        HttpURLConnection connection = null;
        owner.log("Server Request", "in Background, urls = " + params.length);
        owner.log("Server Request", "in Background, url = " + url);
        String response = "";
        switch (requestType) { //Check request Type
            case 0: //Get  Request
                connection = openConnection(url, "GET");
                try {
                    // Any status other than 200 leaves response empty, which handleResponse
                    // reports as an error.
                    if (connection.getResponseCode() == AppConfig.HTTP_OK) { //Response is ok, get response string
                        InputStream stream = connection.getInputStream();
                        InputStreamReader in = new InputStreamReader(stream);
                        response = owner.readStream(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "";
                }

                break;
            case 1://Post Request
                try {
                    connection = openConnection(url, "POST");
                    OutputStream outputStream = connection.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                    writer.write(body);
                    writer.flush();
                    writer.close();
                    outputStream.close();

                    if (connection.getResponseCode() == AppConfig.HTTP_OK) { //response code
                        InputStream stream = connection.getInputStream();
                        InputStreamReader in = new InputStreamReader(stream);
                        response = owner.readStream(in);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
        return response;
    }


    /**
     * CallBack Listener to server request
     * @param response string response
     */
    protected void handleResponse(String response) {
        super.onPostExecute(response);
        // Network failure, a non-200 status and an empty body all arrive as empty text and are
        // reported as 404.
        if (TextUtils.isEmpty(response) || response.length() == 0) {
            owner.listener.onError(AppConfig.HTTP_NOT_FOUND, "Data not found", url);
        } else {
            Bundle responseBundle = new Bundle();
            responseBundle.putInt(AppConfig.KEY_STATUS, AppConfig.HTTP_OK);
            responseBundle.putString(AppConfig.KEY_RESPONSE, response);
            responseBundle.putString(AppConfig.KEY_URL, url);
            owner.listener.onResponse(responseBundle);

        }
    }

    @Override
    protected Object doInBackground(Object[] params) {

        // params is the empty array from ServerRequest; runRequest only logs its length and uses
        // the url and body fields.
        return runRequest((String[]) params);
    }


    @Override
    protected void onPostExecute(Object result) {
        handleResponse((String) result);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


}
