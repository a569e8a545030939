/*
 * Holds one parsed recommendation response: its type code, start and end times, size, tip text and
 * video list. RecommendationRequest fills it one field at a time. Only type, tip and items can be
 * read back, and the item parsers may change the type after it was first set.
 */
package com.tencent.qqlivetv.model.recommendationview;

import java.util.ArrayList;

public class RecommendationData {
   private int type;
   private long startTime;
   private long endTime;
   private int size;
   private String tip;
   private ArrayList<RecommendationVideo> items;

   public int getType() {
      return this.type;
   }

   public String getTip() {
      return this.tip;
   }

   public ArrayList<RecommendationVideo> getItems() {
      return this.items;
   }

   public void setType(int type) {
      this.type = type;
   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public void setTip(String tip) {
      this.tip = tip;
   }

   public void setItems(ArrayList<RecommendationVideo> items) {
      this.items = items;
   }

   public void setSize(int size) {
      this.size = size;
   }

   public void setEndTime(long endTime) {
      this.endTime = endTime;
   }
}
