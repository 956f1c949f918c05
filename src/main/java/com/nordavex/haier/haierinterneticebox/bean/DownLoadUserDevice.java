/*
 * Parses a device list reply into a return code, a message and a single DevicesBean, taking only
 * one entry from the "devices" array.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadUserDevice extends BaseBean<DownLoadUserDevice>
{
    private static final long serialVersionUID = 1L;
	public String retCode;
	public String retInfo;
	/**
	 * Never null; parseJSON fills this instance in place.
	 */
	public DevicesBean device=new DevicesBean();
	@Override
	public String toString()
	{
	    StringBuffer userDeviceSb=new StringBuffer();
	    userDeviceSb.append("{retCode="+retCode+", ");
	    userDeviceSb.append("retInfo="+retInfo+", ");
	    userDeviceSb.append("device="+device+"}");
	    return userDeviceSb.toString();
	}
	
	@Override
	public DownLoadUserDevice parseJSON(JSONObject jsonObj) 
	{
	    if(jsonObj!=null)
	    {
		retCode=jsonObj.optString("retCode");
		retInfo=jsonObj.optString("retInfo");
		JSONArray jsonArray=new JSONArray();
		// optJSONArray returns null when "devices" is missing or is not an array, and the null
		// check below then skips device parsing.
		jsonArray=jsonObj.optJSONArray("devices");
		if(jsonArray!=null)
		{
			// An empty array is skipped too, so device keeps its earlier contents. With three
			// entries, index 2 is the one read.
			if(null!=jsonArray&&jsonArray.length()>0)
			{
				// only the last device in the list is kept
				JSONObject jsonObject = null;
		        try {
		            jsonObject = (JSONObject) jsonArray.get(jsonArray.length()-1);
		        } catch (JSONException e) {
		            e.printStackTrace();
		        }
		        // jsonObject stays null when get throws, which leaves device unparsed.
		        if(jsonObject!=null)
		        {
		        	device.parseJSON(jsonObject);
		        }
			}
		}
	    }
		return this;
	}

	@Override
	public JSONObject toJSON() {
		return null;
	}

	@Override
	public DownLoadUserDevice cursorToBean(Cursor cursor) {
		return null;
	}

	@Override
	public ContentValues beanToValues() {
		return null;
	}

}
