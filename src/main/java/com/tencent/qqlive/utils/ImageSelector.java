/*
 * Picks the image URL whose width best fits a layout from a set of size variants. selectImageUrl
 * collects pic_ keys from a JSON object and decodes each key's width and height. It then hands the
 * list to selectBestImage, which sorts by width and binary-searches for a target width chosen by
 * tpl.
 */
package com.tencent.qqlive.utils;

import android.text.TextUtils;

import com.lanvenex.utils.log.TVCommonLog;
import com.tencent.qqlive.core.DeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 图片url选择器
 */
public class ImageSelector{
    /**
     * 选择最合适的图片
     * @param imgLst 图片列表
     * @param tpl 搜索类型
     * @return 最适合的图片信息类
     */
    public static ImageInfo selectBestImage(ArrayList<ImageInfo> imgLst, int tpl){
        if(imgLst == null || imgLst.size() == 0){
            throw new IllegalArgumentException();
        }
        int screenWidth = DeviceInfo.getScreenWidth();
        if(screenWidth <= 0){//screen width
        }
        ImageInfo imgInfo = null;
        // Sorts the caller's list in place by ascending width, which is the order findImageByWidth
        // depends on.
        Collections.sort(imgLst, new ImageWidthComparator());
        if(1 == tpl){
            imgInfo = findImageByWidth(imgLst, 890);
        }else if(3 == tpl){
            imgInfo = findImageByWidth(imgLst, 460);
        }
        // findImageByWidth never returns null for a non-empty list, so this branch runs only when
        // tpl is neither 1 nor 3, and it falls back to the narrowest image.
        if(imgInfo == null){
            TVCommonLog.e("ImageSelector", "not find suitable img!!!!!");
            imgInfo = imgLst.get(0);
        }else if(TextUtils.isEmpty(imgInfo.url)){
            // Example: with widths [300, 460, 890], an empty URL on the 460 entry moves the choice
            // to 890. An empty URL on the 890 entry moves it back to 460, and a one-item list
            // stays at index 0.
            int i = imgLst.indexOf(imgInfo);
            if(i == imgLst.size() - 1) i = Math.max(i - 1, 0);
            else i = i + 1;
            imgInfo = imgLst.get(i);
        }
        return imgInfo;
    }

    /**
     * 尝试从key中解析出图片宽高
     * @param key key
     * @param s 图片尺寸间分隔符
     * @return 宽度 | (高度 << 16),如果key格式不正确返回null
     */
    private static Integer parseImageKey(String key, char s){
        if(TextUtils.isEmpty(key)){
            return null;
        }
        int i1 = key.indexOf('_');
        int i2 = key.indexOf(s,i1+1);
        if(i1==-1||i2==-1){
            return null;
        }
        int width = 0;
        int height = 0;
        try {
            width = Integer.valueOf(key.substring(i1+1,i2));
            height = Integer.valueOf(key.substring(i2+1));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        // Packs width into the low 16 bits and height above them, so pic_400x300 with s='x' gives
        // 400 | (300 << 16). Widths must stay below 65536 for selectImageUrl to unpack them.
        return (width) | (height << 16);
    }

    /**
     * 从一个对象中寻找合适的的图片地址
     * @param objInfo 该对象会包含图片地址集合
     * @param s 分隔符
     * @return 最适合的图片地址
     */
    public static String selectImageUrl(JSONObject objInfo, char s){
        // 筛选出所有尺寸的图片地址
        ArrayList<ImageInfo> imgLst = new ArrayList<ImageInfo>();
        for (Iterator keys = objInfo.keys(); keys.hasNext();) {
            String key = (String) keys.next();
            if (key.startsWith("pic_")) {
                Integer intergate = parseImageKey(key, s);
                if (intergate != null) {
                    int width = intergate & 0x0000FFFF;
                    int height = intergate >> 16;
                    imgLst.add(new ImageInfo(width, height, objInfo.optString(key)));
                }
            }
        }
        // 选择最适合的图片
        ImageInfo imgInfo = null;
        if (imgLst.size() > 0) {
            imgInfo = ImageSelector.selectBestImage(imgLst, 3);
        }
        return imgInfo != null ? imgInfo.url : null;
    }

    /**
     * Binary search that returns an exact width match, or else the last element it probed.
     * Example: for widths [300, 500, 1000] and target 460, it probes 500, then 300, and returns
     * the 300 entry.
     */
    private static ImageInfo findImageByWidth(ArrayList<ImageInfo> imgLst, int width) {
        int i = 0;
        int j = imgLst.size();
        j--;
        ImageInfo imgInfo = null;

        while (i <= j) {
            int mid = (i+j)/2;
            imgInfo = imgLst.get(mid);
            if (imgInfo.width == width) {
                return imgInfo;
            }else if(imgInfo.width > width){
                j = mid-1;
            }else{
                i = mid+1;
            }
        }
        return imgInfo;
    }
}
