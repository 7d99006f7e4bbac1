/*
 * Plain bean for a favourite camera, holding an id and a display name; the no-argument constructor
 * leaves both null until the setters are called.
 */
package com.example.feng.ioa7000.model.bean;

/**
 * 收藏的摄像头（表 CAMERA，id为主键）
 */
public class Camera {
    private String id;
    private String name;

    public Camera() {
    }

    public Camera(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
