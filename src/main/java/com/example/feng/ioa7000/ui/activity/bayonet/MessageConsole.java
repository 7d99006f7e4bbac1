/*
 * Builds and holds the option lists that filter grids show. Each State in these lists starts
 * unselected, with a display label and a searchType code. initData fills brand, size, color, sex,
 * age, eye, mask and beard; all, price and service stay null unless their setters are called. The
 * getShow* and getHide* methods build a fresh list on each call, in a long form and a short form.
 * The short form holds the first three entries of the long one.
 */
package com.example.feng.ioa7000.ui.activity.bayonet;

import java.util.ArrayList;
import java.util.List;

public class MessageConsole {

     /**
      * The fields are package-private and null until initData or a setter assigns them, so a
      * getter called earlier returns null.
      */
     List<State> all = null;
     List<State> price = null;
     List<State> service = null;
     List<State> brand = null;
     List<State> size = null;
     List<State> color = null;
     List<State> sex = null;
     List<State> age = null;
     List<State> eye = null;
     List<State> mask = null;
     List<State> beard = null;

    public List<State> getAll() {
        return all;
    }

    public void setAll(List<State> all) {
        this.all = all;
    }

    public List<State> getPrice() {
        return price;
    }

    public void setPrice(List<State> price) {
        this.price = price;
    }

    public List<State> getService() {
        return service;
    }

    public void setService(List<State> service) {
        this.service = service;
    }

    public List<State> getBrand() {
        return brand;
    }

    public void setBrand(List<State> brand) {
        this.brand = brand;
    }

    public List<State> getSize() {
        return size;
    }

    public void setSize(List<State> size) {
        this.size = size;
    }

    /**
     * Reads and writes the color field, which initData fills with the body-color list.
     */
    public List<State> getHot() {
        return color;
    }

    public void setHot(List<State> color) {
        this.color = color;
    }

    public List<State> getSex() {
        return sex;
    }

    public void setSex(List<State> sex) {
        this.sex = sex;
    }

    public List<State> getAge() {
        return age;
    }

    public void setAge(List<State> age) {
        this.age = age;
    }

    public List<State> getEye() {
        return eye;
    }

    public void setEye(List<State> eye) {
        this.eye = eye;
    }

    public List<State> getMask() {
        return mask;
    }

    public void setMask(List<State> mask) {
        this.mask = mask;
    }

    public List<State> getBeard() {
        return beard;
    }

    public void setBeard(List<State> beard) {
        this.beard = beard;
    }


    /**
     * Each call returns new State objects, so selections made on one returned list never appear in
     * another. The trailing numbers mark list indexes 0 to 4.
     */
    public List<State> getShowCarBrand() {
        List<State> items = new ArrayList<>();
        items.add(new State("未知",0,"Unknown"));// 0
        items.add(new State("蓝牌黑牌",0, "Normal"));//1
        items.add(new State("黄牌",0, "Yellow"));//2
        items.add(new State("双层黄尾牌",0, "DoubleYellow"));//3
        items.add(new State("警牌",0, "Police"));//4
        items.add(new State("武警牌",0, "Armed"));
        items.add(new State("部队号牌",0, "Military"));
        items.add(new State("部队双层",0, "DoubleMilitary"));
        items.add(new State("港澳特区号牌",0, "SAR"));
        items.add(new State("教练车号牌",0, "Trainning"));
        items.add(new State("个性号牌",0, "Personal"));
        items.add(new State("农用牌",0, "Agri"));
        items.add(new State("使馆号牌",0, "Embassy"));
        items.add(new State("摩托车号牌",0, "Moto"));
        items.add(new State("拖拉机号牌",0, "Tractor"));
        items.add(new State("其他号牌",0, "Other"));
    return items;
    }
    /**
     * The same first three entries as getShowCarBrand, with the same searchType codes.
     */
    public List<State> getHideCarBrand() {
        List<State> items = new ArrayList<>();
        items.add(new State("未知",0,"Unknown"));
        items.add(new State("蓝牌黑牌",0, "Normal"));
        items.add(new State("黄牌", 0,"Yellow"));
        return items;
    }

    /**
     * The same first three entries as getShowCarBandColor.
     */
    public List<State> getHideCarBandColor() {
        List<State> items = new ArrayList<>();
        items.add(new State("未识别",0, "Unknown"));
        items.add(new State("蓝色",0, "Blue"));
        items.add(new State("黄色",0, "Yellow"));
        return items;
    }

    public List<State> getShowCarBandColor() {
        List<State> items = new ArrayList<>();
        items.add(new State("未识别",0, "Unknown"));  //0
        items.add(new State("蓝色",0, "Blue")); //1
        items.add(new State("黄色",0, "Yellow")); //2
        items.add(new State("白色",0, "White"));
        items.add(new State("黑色",0, "Black"));
        items.add(new State("黄底黑字",0, "YellowbottomBlackText"));
        items.add(new State("蓝底白字",0, "BluebottomWhiteText"));
        items.add(new State("黑底白字",0, "BlackBottomWhiteText"));
        items.add(new State("暗绿色",0, "ShadowGreen"));
        items.add(new State("黄绿色",0, "YellowGreen"));
        return items;
    }

    /**
     * The same first three entries as getShowCarColor.
     */
    public List<State> getHideCarColor() {
        List<State> items = new ArrayList<>();
        items.add(new State("未识别",0, "Unknown"));
        items.add(new State("白色",0, "White"));
        items.add(new State("黑色",0, "Black"));
        return items;
    }

    public List<State> getShowCarColor() {
        List<State> items = new ArrayList<>();
        items.add(new State("未识别",0, "Unknown"));// 0
        items.add(new State("白色",0, "White"));// 1
        items.add(new State("黑色",0, "Black"));// 2
        items.add(new State("红色",0, "Red"));// 3
        items.add(new State("黄色",0, "Yellow"));// 4
        items.add(new State("灰色",0, "Gray"));// 5
        items.add(new State("蓝色",0, "Blue"));// 6
        items.add(new State("绿色",0, "Green")); // 7
        items.add(new State("棕色",0, "Brown"));
        return items;
    }

    /**
     * Every call replaces all eight lists with new unselected ones, so any state flags set on the
     * previous lists are lost.
     */
    public void initData() {
        //品牌
        this.brand = new ArrayList<>();
        this.brand = this.getShowCarBrand();

        //车牌号颜色
        this.size = new ArrayList<>();
        // The size field ends up holding the plate-color options from getShowCarBandColor.
        this.size = this.getShowCarBandColor();

        //车身颜色
        this.color = new ArrayList<>();
        // The color field ends up holding the body-color options, and getHot returns it.
        this.color = this.getShowCarColor();

        this.sex = new ArrayList<>();
        this.sex.add(new State("男",0, "man"));
        this.sex.add(new State("女",0, "woman"));

        this.age = new ArrayList<>();
        // The searchType codes here are single values, 5, 30 and 60, and not the range bounds
        // shown in the labels.
        this.age.add(new State("1~10",0, "5"));
        this.age.add(new State("10~40",0, "30"));
        this.age.add(new State("40~90",0, "60"));

        this.eye = new ArrayList<>();
        // The eye, mask and beard lists each use the searchType codes -1, 0 and 1, in list order.
        this.eye.add(new State("未识别",0, "-1"));
        this.eye.add(new State("未戴眼镜",0, "0"));
        this.eye.add(new State("戴眼镜",0, "1"));

        this.mask = new ArrayList<>();
        this.mask.add(new State("未识别",0, "-1"));
        this.mask.add(new State("未戴口罩",0, "0"));
        this.mask.add(new State("戴口罩",0, "1"));

        this.beard = new ArrayList<>();
        this.beard.add(new State("未识别",0, "-1"));
        this.beard.add(new State("没有胡须",0, "0"));
        this.beard.add(new State("有胡须",0, "1"));
}
}
