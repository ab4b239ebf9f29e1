package com.py.python.entity;

/**
 * One course of the course list. The title is also the course's folder in the OSS bucket, and
 * imgId is a drawable resource id.
 */
public class CourseItemVO {

    private final String title;
    private final String type;
    private final int imgId;

    public CourseItemVO(String title, String type, int imgId) {
        this.title = title;
        this.type = type;
        this.imgId = imgId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public int getImgId() {
        return imgId;
    }
}
