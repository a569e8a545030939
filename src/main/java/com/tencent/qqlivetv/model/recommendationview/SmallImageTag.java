/*
 * Reads a small image tag's width, height and param from JSON and adjusts them for a scale code.
 * Scale 1 shrinks width and height to 80%, truncating the result (46 becomes 36), and switches
 * param to the "_24" picture. Scale 0 keeps the size and switches param to the "_30" picture. Any
 * other scale leaves everything as it was parsed.
 */
package com.tencent.qqlivetv.model.recommendationview;

import org.json.JSONObject;

public class SmallImageTag {
   private int width;
   private String param;
   private int height;

   private void applyScale(int scale) {
      if(scale == 1) {
         this.width = (int)((double)this.width * 0.8D);
         this.height = (int)((double)this.height * 0.8D);
         if(this.param != null && this.param.contains(".png")) {
            // For example, "a.png" becomes "a_24.png"; a null param, or one without ".png", is
            // left unchanged.
            this.param = this.param.substring(0, this.param.length() - ".png".length()) + "_24.png";
            return;
         }
      } else if(scale == 0 && this.param != null && this.param.contains(".png")) {
         this.param = this.param.substring(0, this.param.length() - ".png".length()) + "_30.png";
         return;
      }

   }

   public int getWidth() {
      return this.width;
   }

   public String getParam() {
      return this.param;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public void setParam(String param) {
      this.param = param;
   }

   public boolean parse(JSONObject obj, int scale) {
      if(obj == null) {
         return false;
      } else {
         this.setWidth(obj.optInt("width"));
         this.setHeight(obj.optInt("height"));
         this.setParam(obj.optString("param"));
         this.applyScale(scale);
         return true;
      }
   }

   public int getHeight() {
      return this.height;
   }

   public void setHeight(int height) {
      this.height = height;
   }
}
