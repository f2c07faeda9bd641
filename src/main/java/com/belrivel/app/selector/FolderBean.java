/*
 * Describes one media folder: its name, its path, a cover image and the images in it.
 */
package com.belrivel.app.selector;

import java.util.List;

public class FolderBean {
    public String name;
    public String path;
    public ImageBean cover; //封面
    public List<ImageBean> images; //文件夹中所有图片

    /**
     * Two folders are equal when their paths match ignoring case, which lets folderList.contains
     * find the entry already made for an image's parent directory.
     */
    @Override
    public boolean equals(Object o) {
        try {
        	FolderBean other = (FolderBean) o;    
        	return this.path.equalsIgnoreCase(other.path);
           }catch(ClassCastException e) {   
            e.printStackTrace();
         }
   
		return super.equals(o);
    }


}
