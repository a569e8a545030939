/*
 * Accepts a file name when it ends with any suffix in the list and ignores the directory; with no
 * suffixes nothing is accepted. The list constructor keeps the caller's list itself, so addType
 * also adds to that list.
 */
package com.lanvenex.utils.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

public class FileFilterUtils implements java.io.FilenameFilter {

    List<String> types = new ArrayList<String>();

    public FileFilterUtils(List<String> types) {
        this.types = types;
    }

    public FileFilterUtils() {

    }

    @Override
    public boolean accept(File dir, String filename) {
        for(String type:types) {
            if (filename.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    public void addType(String type) {
        types.add(type);
    }
}
