/*
 * Holds the options ZPhotoHelp reads each time it opens the gallery, camera or crop screen.
 * Defaults allow six pictures of up to 5 MB and one video of up to 50 MB, with crop, compression,
 * GIFs, videos and the camera tile off. Boolean getters are named getX, so Kotlin reads them as
 * needCrop, showVideo and so on.
 */
package com.zp.zphoto_lib.content;

/**
 * 图片选择配置
 * <p>
 * A Java bean so that callers can use both the setters and Kotlin's property syntax.
 */
public class ZPhotoConfiguration {

    private int maxPicSelect = 6;//图片最大选择数量
    /**
     * Multiplied by 1024 for the gallery's limit; with showVideo on, the larger of this and
     * maxVideoSize applies to every file.
     */
    private int maxPicSize = 5;//单张图最大限制，MB
    /**
     * Also sends a camera shot through the system crop screen before it is returned.
     */
    private boolean needCrop = false;//是否打开剪切框
    /**
     * Takes effect only when a ZImageCompress has been set on ZPhotoHelp.
     */
    private boolean needCompress = false;//是否自动压缩
    private boolean showGif = false;//是否显示gif
    private boolean showVideo = false;//是否显示视频
    private int maxVideoSelect = 1;//最大选择视频数量
    private int maxVideoSize = 50;//最大视频文件大小，MB
    /**
     * Passed to PictureSelector's isWithSelectVideoImage; it matters only with showVideo on.
     */
    private boolean allSelect = true;//是否支持视频图片同时选择
    private boolean showCamera = false;//是否显示相机
    private int selectedBoxStyle = 1;//1 默认样式，2 自定义样式
    /**
     * Used for the camera and crop files, so it must name a FileProvider the app declares whose
     * paths cover its files folder.
     */
    private String authority = "";//FileProvider 的 authority，拍照使用

    public int getMaxPicSelect() {
        return maxPicSelect;
    }

    public void setMaxPicSelect(int maxPicSelect) {
        this.maxPicSelect = maxPicSelect;
    }

    public int getMaxPicSize() {
        return maxPicSize;
    }

    public void setMaxPicSize(int maxPicSize) {
        this.maxPicSize = maxPicSize;
    }

    public boolean getNeedCrop() {
        return needCrop;
    }

    public void setNeedCrop(boolean needCrop) {
        this.needCrop = needCrop;
    }

    public boolean getNeedCompress() {
        return needCompress;
    }

    public void setNeedCompress(boolean needCompress) {
        this.needCompress = needCompress;
    }

    public boolean getShowGif() {
        return showGif;
    }

    public void setShowGif(boolean showGif) {
        this.showGif = showGif;
    }

    public boolean getShowVideo() {
        return showVideo;
    }

    public void setShowVideo(boolean showVideo) {
        this.showVideo = showVideo;
    }

    public int getMaxVideoSelect() {
        return maxVideoSelect;
    }

    public void setMaxVideoSelect(int maxVideoSelect) {
        this.maxVideoSelect = maxVideoSelect;
    }

    public int getMaxVideoSize() {
        return maxVideoSize;
    }

    public void setMaxVideoSize(int maxVideoSize) {
        this.maxVideoSize = maxVideoSize;
    }

    public boolean getAllSelect() {
        return allSelect;
    }

    public void setAllSelect(boolean allSelect) {
        this.allSelect = allSelect;
    }

    public boolean getShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public int getSelectedBoxStyle() {
        return selectedBoxStyle;
    }

    public void setSelectedBoxStyle(int selectedBoxStyle) {
        this.selectedBoxStyle = selectedBoxStyle;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }
}
