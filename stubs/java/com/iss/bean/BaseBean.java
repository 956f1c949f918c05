// Stand-in for the base bean of an outside library the app was built with: the four conversions
// that every bean of the app implements. It holds no fields, so Gson writes only the subclass's.
package com.iss.bean;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

import java.io.Serializable;

public abstract class BaseBean<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    public abstract T parseJSON(JSONObject jsonObj);

    public abstract JSONObject toJSON();

    public abstract T cursorToBean(Cursor cursor);

    public abstract ContentValues beanToValues();
}
