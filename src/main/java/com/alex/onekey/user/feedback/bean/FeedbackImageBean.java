/*
 * Serializable value for one feedback attachment slot: either the camera entry or a picked image
 * with its original and compressed paths.
 */
package com.alex.onekey.user.feedback.bean;

import java.io.Serializable;
import java.util.Objects;

public class FeedbackImageBean implements Serializable {

    //是否是相机入口
    private boolean isCamera;
    //图片路径
    private String imagePath;
    //压缩后的图片路径
    private String zipImagePath;

    /**
     * Leaves every field at its default: not the camera entry, with both paths null.
     */
    public FeedbackImageBean(){

    }

    public FeedbackImageBean(boolean isCamera, String imagePath, String zipImagePath) {
        this.isCamera = isCamera;
        this.imagePath = imagePath;
        this.zipImagePath = zipImagePath;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setCamera(boolean camera) {
        isCamera = camera;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getZipImagePath() {
        return zipImagePath;
    }

    public void setZipImagePath(String zipImagePath) {
        this.zipImagePath = zipImagePath;
    }

    /**
     * Only the camera flag and the original path are compared, so two beans for the same image are
     * equal even when their compressed paths differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FeedbackImageBean that = (FeedbackImageBean) o;
        return isCamera == that.isCamera &&
                Objects.equals(imagePath, that.imagePath);
    }
}
