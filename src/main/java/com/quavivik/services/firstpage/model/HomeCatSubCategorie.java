package com.quavivik.services.firstpage.model;

import java.io.Serializable;

/**
 * A sub-category a category page can be filtered by. chceked is 1 while it is ticked in the
 * filter dialog.
 */
public class HomeCatSubCategorie implements Serializable {
    private int categoryId = 0;
    private String name = "";
    private String mainPic = "";
    private int chceked = 0;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMainPic() {
        return mainPic;
    }

    public void setMainPic(String mainPic) {
        this.mainPic = mainPic;
    }

    public int getChceked() {
        return chceked;
    }

    public void setChceked(int chceked) {
        this.chceked = chceked;
    }
}
