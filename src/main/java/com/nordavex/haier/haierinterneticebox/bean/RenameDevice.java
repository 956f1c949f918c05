/*
 * Holds the return code and message of a device rename reply, read by parseJSON and printed by
 * toString after a fixed label.
 */
package com.nordavex.haier.haierinterneticebox.bean;

import android.content.ContentValues;
import android.database.Cursor;

import com.iss.bean.BaseBean;

import org.json.JSONObject;

public class RenameDevice  extends BaseBean<RenameDevice>
{
		private static final long serialVersionUID = 1L;
		
		public String retCode;   //返回码

		public String retInfo;   // 返回码详细信息

	    @Override
		public String toString() {
			StringBuffer renameDeviceSb=new StringBuffer();
			renameDeviceSb.append("设备重命名={retCode="+retCode+", ");
			renameDeviceSb.append("retInfo="+retInfo+"}");
			return renameDeviceSb.toString();
		}
	    
		@Override
		public RenameDevice parseJSON(JSONObject jsonObj)
		{
			// Null input leaves both fields unchanged, and a missing key gives an empty string.
			if (jsonObj != null) {
				retCode = jsonObj.optString("retCode");
				retInfo = jsonObj.optString("retInfo");
			}
			return this;
		}

		@Override
		public JSONObject toJSON()
		{
			return null;
		}

		@Override
		public RenameDevice cursorToBean(Cursor cursor)
		{
			return null;
		}

		@Override
		public ContentValues beanToValues()
		{
			return null;
		}

}
