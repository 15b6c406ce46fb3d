/*
 * Wraps org.json so callers can read and write fields without try/catch: getters fall back to the
 * opt variants, and every put catches the JSONException itself and returns this, so puts can be
 * chained. Nested objects and arrays come back as separate Base copies, parsed again from their
 * text, so they keep the same non-throwing behaviour. Nothing is shared between instances.
 */
package com.fenrofen.sdk.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject whose getters and puts do not throw: a missing key reads as null / 0 and a put that
 * the JSON rules refuse is dropped.
 */
public class BaseJSONObject extends JSONObject {

    public BaseJSONObject() {
        super();
    }

    public BaseJSONObject(String json) throws JSONException {
        super(json);
    }

    @Override
    public String getString(String name) {
        // isNull is true both for an absent key and for an explicit JSON null, so either gives
        // null here rather than an empty string; other values are turned into text, e.g. {"n":5}
        // gives "5".
        if (isNull(name)) {
            return null;
        }
        return optString(name);
    }

    @Override
    public long getLong(String name) {
        // An absent or non-numeric value gives 0, so a stored 0 cannot be told apart from a
        // missing key.
        return optLong(name);
    }

    @Override
    public int getInt(String name) {
        return optInt(name);
    }

    public BaseJSONObject optBaseJSONObject(String name) {
        JSONObject object = optJSONObject(name);
        if (object == null) {
            return null;
        }
        try {
            // The result is built anew from the nested object's text, so changes to it do not
            // reach this object.
            return new BaseJSONObject(object.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    public BaseJSONArray optBaseJSONArray(String name) {
        JSONArray array = optJSONArray(name);
        if (array == null) {
            return null;
        }
        try {
            return new BaseJSONArray(array.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public BaseJSONObject put(String name, int value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            // The put is dropped, e.g. put("x", Double.NaN) leaves no "x", and the chain goes on
            // with this.
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public BaseJSONObject put(String name, long value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public BaseJSONObject put(String name, boolean value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public BaseJSONObject put(String name, double value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    @Override
    public BaseJSONObject put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public BaseJSONObject put(String name, String value) {
        // The cast selects put(String, Object); without it the call would resolve to this same
        // overload and recurse.
        return put(name, (Object) value);
    }

    public BaseJSONObject put(String name, Integer value) {
        return put(name, (Object) value);
    }

    public BaseJSONObject put(String name, JSONArray value) {
        return put(name, (Object) value);
    }
}
