/*
 * Builds the whole filter sheet once, in the constructor. The groups list is filled from a fresh
 * MessageConsole and bound to a vertical RecyclerView through ListAdapter, and it is the single
 * state that reset and confirm both read and write. The choices live in the State objects, so they
 * last across dismissing and reopening the same instance. Confirm copies each State into a
 * FilterAttributeVo, dismisses the popup, and then passes that copy and the trimmed plate text to
 * the listener given to setFilterResult.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.feng.ioa7000.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Attribute filter of the bayonet list, dropped down under its anchor. The groups come from
 * MessageConsole: plate type, plate colour and body colour with a plate-number box for car
 * records; sex, age, glasses, mask and beard for face records. ListAdapter shows one grid per
 * group, where GrideAdapterBase keeps one option chosen (State 1). Confirm hands every group, in
 * that order, to FilterResult.queryData and closes; reset clears the choices and the plate number.
 */
public class FilterPopupWindow extends PopupWindow {

    /**
     * The order of this list is the order of the rows shown and of the groups handed to queryData.
     */
    private List<GrideItem> groups = new ArrayList<>();
    private ListAdapter listAdapter;
    private EditText plateNum;
    private FilterResult filterResult;

    public interface FilterResult {
        void queryData(List<FilterAttributeNameVo> data, String plateNum);
    }

    public FilterPopupWindow(Context context, boolean showCarFilter) {
        // The last argument makes the popup focusable, which lets the plate-number EditText take
        // keyboard input.
        super(LayoutInflater.from(context).inflate(R.layout.popup_filter, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        // A background drawable is set together with setOutsideTouchable so that a touch outside
        // the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));

        MessageConsole console = new MessageConsole();
        console.initData();
        if (showCarFilter) {
            groups.add(new GrideItem("车牌类型", console.getBrand()));
            groups.add(new GrideItem("车牌颜色", console.getSize()));
            groups.add(new GrideItem("车身颜色", console.getHot()));
        } else {
            groups.add(new GrideItem("性别", console.getSex()));
            groups.add(new GrideItem("年龄", console.getAge()));
            groups.add(new GrideItem("眼镜", console.getEye()));
            groups.add(new GrideItem("口罩", console.getMask()));
            groups.add(new GrideItem("胡须", console.getBeard()));
        }

        View view = getContentView();
        plateNum = (EditText) view.findViewById(R.id.filter_plate_num);
        // For face filters the box is hidden and its text is never set, so queryData then gets an
        // empty string.
        plateNum.setVisibility(showCarFilter ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.filter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        listAdapter = new ListAdapter(groups, context);
        recyclerView.setAdapter(listAdapter);

        view.findViewById(R.id.filter_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 is the unchosen value, which confirm reads as checked false;
                // notifyDataSetChanged then redraws every group grid.
                for (GrideItem group : groups) {
                    for (State state : group.getStates()) {
                        state.setState(0);
                    }
                }
                plateNum.setText("");
                listAdapter.notifyDataSetChanged();
            }
        });
        view.findViewById(R.id.filter_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FilterAttributeNameVo> data = new ArrayList<>();
                for (GrideItem group : groups) {
                    List<FilterAttributeVo> options = new ArrayList<>();
                    for (State state : group.getStates()) {
                        // Only state 1 counts as chosen. For example, options with states 0, 1, 0
                        // give checked false, true, false, in the same order.
                        options.add(new FilterAttributeVo(state.getSearchType(), state.getState() == 1));
                    }
                    data.add(new FilterAttributeNameVo(group.getTitle(), options));
                }
                // The popup closes on confirm even when no FilterResult is set.
                dismiss();
                if (filterResult != null) {
                    filterResult.queryData(data, plateNum.getText().toString().trim());
                }
            }
        });
    }

    public void showFilterPopup(View anchor) {
        showAsDropDown(anchor);
    }

    public void setFilterResult(FilterResult filterResult) {
        this.filterResult = filterResult;
    }
}
