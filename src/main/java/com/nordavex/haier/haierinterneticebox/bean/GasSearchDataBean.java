/*
 * Holds an air level and a battery value as strings, read from the data object of a gas reading
 * reply.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class GasSearchDataBean  extends BaseBean<GasSearchDataBean> {

    private static final long serialVersionUID = 1L;
    /**
     * Both start as empty strings, so they are not null even if parseJSON is never called or is
     * passed null.
     */
    public String airLevel="";
    public String battery="";
    
    @Override
    public String toString() 
    {
        StringBuffer  gasSearchDataSb=new StringBuffer();
        gasSearchDataSb.append("{airLevel="+airLevel+", ");
        gasSearchDataSb.append("battery="+battery+"}");
        return gasSearchDataSb.toString();
    }
    
    @Override
    public GasSearchDataBean parseJSON(JSONObject jsonObj) 
    {
        if (null != jsonObj) 
        {
            // optString turns numbers into text, e.g. 85 becomes "85", and a missing key also
            // gives an empty string.
            airLevel=jsonObj.optString("airLevel");
            battery=jsonObj.optString("battery");
        }
        return this;
    }

    @Override
    public JSONObject toJSON() 
    {
        return null;
    }

    @Override
    public GasSearchDataBean cursorToBean(Cursor cursor) 
    {
        return null;
    }

    @Override
    public ContentValues beanToValues() 
    {
        return null;
    }
    
}
