/*
 * Holds a device's registration details. The constructor takes all eleven values in field order,
 * and each getter returns one of them unchanged. Nothing is checked, so nulls pass straight
 * through, and there are no setters, so changing a value needs a new instance.
 */
package com.quarilia.mit_atrade.view.Entity;

/**
 * <p/>
 * 设备注册信息
 */
public final class DeviceInfo {
    private String brand;// 品牌
    private String model;// 型号
    private String os;// 操作系统
    private String osVersion;// 系统版本
    private String screen;// 屏幕尺寸
    private String resolution;// 分辨率
    private String density;// 密度
    private String uniqueId;// 设备唯一标识
    private String osId;// 系统标识
    /**
     * This field is read back through getTVersion, with a capital T.
     */
    private String tVersion;// 客户端版本
    private String type;// 设备类型

    /**
     * The arguments follow the field order. All eleven are Strings, so swapping two still compiles
     * and silently stores the values under the wrong getters.
     */
    public DeviceInfo(String brand, String model, String os, String osVersion, String screen, String resolution,
                      String density, String uniqueId, String osId, String tVersion, String type) {
        this.brand = brand;
        this.model = model;
        this.os = os;
        this.osVersion = osVersion;
        this.screen = screen;
        this.resolution = resolution;
        this.density = density;
        this.uniqueId = uniqueId;
        this.osId = osId;
        this.tVersion = tVersion;
        this.type = type;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getScreen() {
        return screen;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDensity() {
        return density;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getOsId() {
        return osId;
    }

    public String getTVersion() {
        return tVersion;
    }

    public String getType() {
        return type;
    }
}
