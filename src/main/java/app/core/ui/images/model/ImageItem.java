/*
 * Plain holder read by the picker adapters: a non-null image sends ImageAdapter down the picture
 * path and is what SelectedImageAdapter loads as a bitmap, while a null image makes the entry a
 * tile of resImg and title.
 */
package app.core.ui.images.model;

/**
 * One entry of the picker's list: an image (its path) or a tile (an icon and a title).
 */
public class ImageItem {
    public String image;
    public boolean selected;
    public int resImg;
    public String title;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getResImg() {
        return resImg;
    }

    public void setResImg(int resImg) {
        this.resImg = resImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
