/*
 * Holds a gas reading reply: return code, message, and a nested data bean with air level and
 * battery. parseJSON fills the flat fields and passes the "data" object on to the nested bean.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class GasSearch extends BaseBean<GasSearch> {

    private static final long serialVersionUID = 1L;
	public String retCode;
	public String retInfo;
	/**
	 * Created with the object, so callers and toString can read it without a null check.
	 */
	public GasSearchDataBean data=new GasSearchDataBean();

    @Override
    public String toString()
    {
        StringBuffer gasSearchSb=new StringBuffer();
        gasSearchSb.append("{retCode="+retCode+", ");
        gasSearchSb.append("retInfo="+retInfo+", ");
        gasSearchSb.append("data="+data+"}");
        return gasSearchSb.toString();
    }
    
	@Override
	public GasSearch parseJSON(JSONObject jsonObj) {
		if (null != jsonObj) {
    		retCode=jsonObj.optString("retCode");
    		retInfo=jsonObj.optString("retInfo");
    		JSONObject gasJsonObject=jsonObj.optJSONObject("data");
        	// A missing or non-object "data" leaves the nested bean as it was; on a new object its
        	// fields stay as empty strings.
        	if(gasJsonObject!=null)
        	{
        		data.parseJSON(gasJsonObject);
    		}
        }
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public GasSearch cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
