package com.tencent.qqlivetv.model.recommendationview;

import org.json.JSONObject;

public class ImageTag {
   private int tagType;
   private String param;
   private int width;
   private int height;

   // Optionally shrinks the tag and points param at the image variant for the height.
   private void applyScale(int scale) {
      if(scale == 1) {
         // Scale 1 shrinks the tag by 90/110 with integer truncation; for example, 110x44 becomes
         // 90x36.
         this.width = this.width * 90 / 110;
         this.height = this.height * 90 / 110;
      }

      // Runs for every scale and uses the already scaled height, so "a.png" with height 36 becomes
      // "a_36.png". A param that does not end in ".png", such as an empty one, is left as is.
      if(this.param.endsWith(".png")) {
         this.param = this.param.substring(0, this.param.length() - ".png".length()) + "_" + this.height + ".png";
      }
   }

   public int getTagType() {
      return this.tagType;
   }

   public String getParam() {
      return this.param;
   }

   public void setTagType(int tagType) {
      this.tagType = tagType;
   }

   public void setParam(String param) {
      this.param = param;
   }

   /**
    * A null obj returns false and leaves every field unchanged.
    */
   public boolean parse(JSONObject obj, int scale) {
      if(obj == null) {
         return false;
      } else {
         this.setTagType(obj.optInt("tag_type"));
         this.setWidth(obj.optInt("width"));
         this.setHeight(obj.optInt("height"));
         this.setParam(obj.optString("param"));
         this.applyScale(scale);
         return true;
      }
   }

   public int getWidth() {
      return this.width;
   }

   public void setWidth(int width) {
      this.width = width;
   }

   public int getHeight() {
      return this.height;
   }

   public void setHeight(int height) {
      this.height = height;
   }
}
