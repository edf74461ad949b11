/*
 * Performs one HTTP request per call on a new background thread and delivers the outcome on the
 * main thread through IParseListener, tagged with the caller's code so that one listener can tell
 * several requests apart. The body is always the JSON object encoded as UTF-8, and the whole reply
 * is read back as one string. Any IOException becomes an ErrorResponse carrying the exception
 * message; this includes an HTTP error status, for which getInputStream throws. Calls share no
 * state, so their replies may arrive in any order.
 */
package com.vallario.goldentelangana.webUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallario.goldentelangana.interfaces.IParseListener;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

public class ServerResponse {

    /**
     * Sends the JSON body, with params as request headers, on its own thread and hands the reply
     * back on the main thread with the same code: the body to SuccessResponse, a failure's message
     * to ErrorResponse.
     */
    public void serviceRequestJSonObject(Context context, final String method, final String url, final JSONObject jsonObject,
                                         final HashMap<String, String> params, final IParseListener listener, final int code) {
        // Created before the thread starts and bound to the main looper, so the listener runs on
        // the UI thread whichever thread called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response;
                boolean success;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(method);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // jsonObject and params must not be null: a NullPointerException is not caught
                    // below, so the thread would end and the listener would never be called.
                    for (Map.Entry<String, String> param : params.entrySet())
                        connection.setRequestProperty(param.getKey(), param.getValue());
                    connection.setDoOutput(true);
                    OutputStream outputStream = connection.getOutputStream();
                    outputStream.write(jsonObject.toString().getBytes("UTF-8"));
                    outputStream.close();
                    InputStream inputStream = connection.getInputStream();
                    // The \A delimiter matches only at the start of the input, so next() returns
                    // the whole stream as one token.
                    response = new Scanner(inputStream, "UTF-8").useDelimiter("\\A").next();
                    inputStream.close();
                    success = true;
                } catch (IOException e) {
                    // String.valueOf turns a null message into the text "null", so the listener
                    // never receives null.
                    response = String.valueOf(e.getMessage());
                    success = false;
                }
                // Copied into final locals because the posted Runnable can capture only
                // effectively final variables, and the two above are assigned in both branches.
                final String result = response;
                final boolean isSuccess = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isSuccess)
                            listener.SuccessResponse(result, code);
                        else
                            listener.ErrorResponse(result, code);
                    }
                });
            }
        }).start();
    }
}
