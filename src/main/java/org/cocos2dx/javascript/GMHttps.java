/*
 * Blocking HTTP helpers that return the response body as a String, or null when the reply is not
 * 200 or an I/O error occurs. doGet and doPost take the same path: open a connection with a 15 s
 * connect timeout and a 60 s read timeout, send the request, and on HTTP_OK read the body line by
 * line as UTF-8. Each line is rejoined with \r\n, so the original line endings are not kept.
 * Streams and the connection are closed in finally whatever the outcome. Android does not allow
 * network calls on the main thread, so callers must run these on another thread.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GMHttps {

    /**
     * 发送get请求
     */
    public static String doGet(String serverUrl){
        //HTTP连接
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        String response = null;
        InputStream inputStream  = null;
        try {
            // A malformed URL throws MalformedURLException here, which is caught below, so the
            // method returns null instead of throwing.
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("GET");
            //设置连接超时时间和读取超时时间
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.connect();
            // Any other status, even another 2xx such as 204, leaves response null, so a caller
            // cannot tell a non-200 reply from a network failure.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                //得到输入流
                inputStream = connection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line;
                // readLine strips each line terminator, and the fixed \r\n appended below replaces
                // it: a body "ok\n" becomes "ok\r\n", and an empty body gives "".
                while ((line = bufferedReader.readLine()) != null){
                    buffer.append(line);
                    buffer.append("\r\n");
                }
                response = buffer.toString();
                Log.d("111111 result", response);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so one close that fails does not skip the others;
            // disconnect runs last, after the streams.
            if (bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /**
     * 发送POST请求
     */
    public static String doPost(String serverUrl, String param){
        //HTTP连接
        HttpURLConnection connection = null;
        BufferedReader bufferedReader = null;
        String response = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setRequestMethod("POST");
            //设置连接超时时间和读取超时时间
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            // setDoOutput has to be set before getOutputStream is called, so that the request can
            // carry a body.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // The body is declared as form data, so the caller must pass param already in
            // key=value&key=value form and URL-encoded.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            connection.setRequestProperty("Authorization", "Bearer YOUR_API_TOKEN");
            outputStream = connection.getOutputStream();
            //传递参数
            outputStream.write(param.getBytes());
            // Reading the response code completes the request with the bytes written so far; the
            // output stream is closed later, in finally.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK){
                //得到输入流
                inputStream = connection.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = bufferedReader.readLine()) != null){
                    buffer.append(line);
                    buffer.append("\r\n");
                }
                response = buffer.toString();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

}
