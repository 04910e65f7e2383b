package net.sytador.qlibrary.utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The upload server's JSON answer as a map: each member of the top-level object as text (null
 * members are left out). Empty or malformed JSON gives an empty map.
 */
public class FileUploadResultMap extends HashMap<String, String> {

    public FileUploadResultMap(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!object.isNull(key)) {
                    put(key, object.get(key).toString());
                }
            }
        } catch (JSONException e) {
            clear();
        }
    }
}
