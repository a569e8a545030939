/*
 * A Runnable that deletes the file at its path on whichever thread runs it. It prints a message
 * and skips anything that is not an existing regular file.
 */
package com.lanvenex.icon;

import java.io.File;

// 删除zip包
final class ZipDeleter implements Runnable {
    final String path;

    ZipDeleter(final String data) {
        path = data;
    }

    @Override
    public void run() {
    	File file = new File(path);
    	if(!(file.isFile() && file.exists())){
    		System.out.println("delete zip file " + path + " failed");
    		return;
    	}else {
            System.out.println("delete zip file " + path + " ok!");
            file.delete();//可以直接删除
			return;
        }
    }
}
