/*
 * Supplies a list or gallery view with one text cell per volume entry, drawing the selected entry
 * in blue and every other entry in black. The adapter reads the caller's list on every getCount
 * and getView call, so the list's size and each entry's isSelected flag decide what is drawn. To
 * move the highlight, callers change those flags and then refresh the view.
 */
package com.nordavex.haier.haierinterneticebox.activiity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;

import java.util.ArrayList;

public class SettingVolumeNumberAdapter extends BaseAdapter
{
    
    ArrayList<VolumeObj> listVolume;
    
    LayoutInflater inflater;
    
    private Context context;
    
    public SettingVolumeNumberAdapter(Context context, ArrayList<VolumeObj> listVolume)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listVolume = listVolume;
    }
    @Override
    public int getCount()
    {
        return listVolume.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses a recycled row when one is passed in, and inflates a new one only when
        // convertView is null, which keeps scrolling cheap.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.setting_gallery_item, parent, false);
        }
        
        VolumeObj volumeObj = listVolume.get(position);
        
        String voluNum = volumeObj.volume + "";
        
        TextView txtView = (TextView)convertView.findViewById(R.id.tv);
        
        txtView.setText(voluNum);
        // Both branches set a color because a recycled row keeps the color of the entry it showed
        // before.
        if(volumeObj.isSelected)
        {
            txtView.setTextColor(context.getResources().getColor(R.color.text_color_blue));
        } else {
            txtView.setTextColor(context.getResources().getColor(R.color.text_color_black));
        }
        return convertView;
    }
    
    /**
     * This is an inner, non-static class, so each instance needs an enclosing adapter, e.g.
     * adapter.new VolumeObj().
     */
    class VolumeObj
    {
        int volume;
        
        boolean isSelected;
    }
}
