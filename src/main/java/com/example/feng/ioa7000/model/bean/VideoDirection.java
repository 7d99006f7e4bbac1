/*
 * Eight pan directions: four sides and four diagonal corners.
 */
package com.example.feng.ioa7000.model.bean;

/**
 * 云台方向
 */
public enum VideoDirection {
    Left, Right, Top, Bottom, Left_Top, Right_Top, Left_Bottom, Right_Bottom
}
