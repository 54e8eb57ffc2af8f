/*
 * Fetches a text resource in the background and pulls out the first stream link in it.
 * doInBackground reads the response line by line and returns the first line that contains "http",
 * cut so it starts at "http". It returns an empty string when no line matched or the fetch failed.
 */
package it.ixdevex.calcio.audiolive.radio;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

public class StreamLinkDecoder extends AsyncTask<Void, Void, String> {

    StringBuilder result;
    String url;

    public StreamLinkDecoder(String url){
        this.url = url;
    }

    @Override
    protected String doInBackground(Void... params) {
        BufferedReader reader = null;
        try {
            URL newUrl = new URL(url);
            URLConnection connection = newUrl.openConnection();
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            result = new StringBuilder();
            String line;
            // only the first line containing a link is used
            while ((line = reader.readLine()) != null) {
                if(line.contains("http")) {
                    line = line.substring(line.indexOf("http"));
                    result.append(line);
                    break;
                }
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // result stays null when opening the connection or reader failed before the builder was
        // created.
        if(result == null) return "";
        return result.toString() ;
    }

}
