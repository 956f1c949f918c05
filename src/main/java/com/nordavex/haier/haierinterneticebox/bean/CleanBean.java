/*
 * Keeps a reply's return code, message and payload, and always stores the payload as text,
 * whatever JSON type it arrived as.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class CleanBean extends BaseBean<CleanBean>
{
    private static final long serialVersionUID = 1L;
    
    public String retCode;
    
    public String retInfo;
    
    public String data;

    @Override
    public String toString()
    {
        StringBuffer cleanSb=new StringBuffer();
            cleanSb.append("{retCode="+retCode+", ");
            cleanSb.append("retInfo="+retInfo+", ");
            cleanSb.append("data="+data+"}");
        return cleanSb.toString();
    }

    @Override
    public CleanBean parseJSON(JSONObject jsonObj)
    {
        if (jsonObj != null)
        {
            retCode = jsonObj.optString("retCode");
            retInfo = jsonObj.optString("retInfo");
            JSONObject urlObject = new JSONObject();
            // optJSONObject returns null when "data" is absent or not an object, which sends the
            // next line to its string fallback.
            urlObject = jsonObj.optJSONObject("data");
            // An object payload is turned back into JSON text, e.g. {"a":1} becomes the string
            // {"a":1}. Any other value falls back to optString, which gives its text form, or an
            // empty string when the key is missing.
            data = urlObject != null ? urlObject.toString() : jsonObj.optString("data");
        }
        return this;
    }

    @Override
    public JSONObject toJSON()
    {
        return null;
    }

    @Override
    public CleanBean cursorToBean(Cursor cursor)
    {
        return null;
    }

    @Override
    public ContentValues beanToValues()
    {
        return null;
    }

}
