/*
 * Holds a category's id, name, book count, cover and a selected flag; two getters and two setters
 * alias each of id and name.
 */
package ym.xiaoshuo.kd.model.bean;

import java.io.Serializable;

/**
 * A book category: its id and name, set and read under several names.
 */
public class CategoryBean implements Serializable {

    /**
     * Shared by getId/getMajor and setId/setSubCategoryId: setSubCategoryId(12) makes getMajor()
     * return 12.
     */
    private int id;
    /**
     * Shared by getName/getMinor and setName/setCategoryName; the last setter called wins.
     */
    private String name;
    private int bookCount;
    private String coverUrl;
    /**
     * Defaults to false; since the bean is Serializable, the flag travels with it when it is put
     * in a Bundle or Intent.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public int getMajor() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.id = subCategoryId;
    }

    public String getName() {
        return name;
    }

    public String getMinor() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategoryName(String categoryName) {
        this.name = categoryName;
    }

    public void setBookCount(int bookCount) {
        this.bookCount = bookCount;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
