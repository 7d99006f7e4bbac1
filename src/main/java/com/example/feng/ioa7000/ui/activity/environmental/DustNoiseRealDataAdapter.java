/*
 * Feeds a list or grid with AlarmBean rows, each showing an icon, a title and a data text. Each
 * inflated row keeps a ViewHolder in its tag, so a recycled row skips the findViewById lookups.
 * The list passed in is kept by reference, so replace and any outside change alter what getView
 * reads. replace only changes the list, so the caller must call notifyDataSetChanged afterwards to
 * redraw.
 */
package com.example.feng.ioa7000.ui.activity.environmental;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.feng.ioa7000.R;

import java.util.List;

public class DustNoiseRealDataAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Shared with the caller, since the constructor stores the reference it was given.
     */
    private List<AlarmBean> alarmBeanList;

    public DustNoiseRealDataAdapter(Context context, List<AlarmBean> alarmBeanList) {
        this.alarmBeanList = alarmBeanList;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return alarmBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return alarmBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id of 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Null convertView means a fresh row, so views are looked up once and cached in the tag;
        // otherwise the cached holder is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_environmental_gridview_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_item_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_item_title);
            viewHolder.data = (TextView) convertView.findViewById(R.id.tv_item_data);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        AlarmBean bean = alarmBeanList.get(position);

        // A null entry leaves the recycled row showing whatever it was last bound to.
        if (bean != null) {
            viewHolder.icon.setImageResource(bean.getResId());
            viewHolder.title.setText(bean.getTitle());
            viewHolder.data.setText(bean.getData());
        }
        return convertView;
    }

    /**
     * Sets the entry in place without notifying; the position must lie within the list's current
     * size.
     */
    void replace(AlarmBean bean, int position) {
        alarmBeanList.set(position, bean);
    }

    class ViewHolder {
        ImageView icon;
        TextView title;
        TextView data;
    }
}
