package com.fenrofen.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONArray whose element read does not throw: an index out of range reads as null.
 */
public class BaseJSONArray extends JSONArray {

    public BaseJSONArray() {
        super();
    }

    public BaseJSONArray(String json) throws JSONException {
        super(json);
    }

    @Override
    public Object get(int index) {
        return opt(index);
    }

    public BaseJSONArray put(BaseJSONObject object) {
        super.put(object);
        return this;
    }

    public BaseJSONArray put(JSONObject object) {
        super.put(object);
        return this;
    }
}
