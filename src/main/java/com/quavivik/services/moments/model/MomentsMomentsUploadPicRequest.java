/*
 * Request for uploading a picture, whose content travels as text in the file field, which defaults
 * to "". rudder_route and rudder_position have no initializer and so start as null. Nothing here
 * checks or decodes the file string, since each setter stores whatever it receives, null included.
 */
package com.quavivik.services.moments.model;

/**
 * 动态-上传图片(二进制base64编码) Request
 */
public class MomentsMomentsUploadPicRequest {
    public String getRudder_route() {
        return this.rudder_route;
    }

    /**
     * 设置
     *
     * @param rudder_route rudder_route
     */
    public void setRudder_route(String rudder_route) {
        this.rudder_route = rudder_route;
    }

    private String rudder_route;

    public String getRudder_position() {
        return this.rudder_position;
    }

    /**
     * 设置
     *
     * @param rudder_position rudder_position
     */
    public void setRudder_position(String rudder_position) {
        this.rudder_position = rudder_position;
    }

    private String rudder_position;

    /**
     * 获取
     *
     * @return file file
     */
    public String getFile() {
        return this.file;
    }

    /**
     * 设置
     *
     * @param file file
     */
    public void setFile(String file) {
        this.file = file;
    }

    /**
     * 文件base64编码串
     */
    private String file = "";
}
