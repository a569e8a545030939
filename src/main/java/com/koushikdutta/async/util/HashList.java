/*
 * A string-keyed multimap: add creates each name's ArrayList on first use, and contains is true
 * only when that list exists and is non-empty.
 */
package com.koushikdutta.async.util;

import java.util.ArrayList;
import java.util.Hashtable;

public class HashList<T> extends Hashtable<String, ArrayList<T>> {
   private static final long serialVersionUID = 1L;

   public void add(String name, T entry) {
      ArrayList<T> al = this.get(name);
      if(al == null) {
         al = new ArrayList<>();
         this.put(name, al);
      }

      al.add(entry);
   }

   public boolean contains(String name) {
      ArrayList<T> al = this.get(name);
      return al != null && al.size() > 0;
   }
}
