/*
 * Plain holder for one item's name, status, url, size, label and tag, with a getter and setter for
 * each field.
 */
package unnamed;

public class ItemData {
    public String name;
    /**
     * Starts at -1 while width and height start at 0, so an unset status differs from one set to
     * 0.
     */
    public int status=-1;
    public String url;
    public int width;
    public int height;
    public String label;
    public String tag;

    public int getHeight() {
        return height;
    }
    public int getWidth() {
        return width;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getUrl() {
        return url;
    }
    public int getStatus() {
        return status;
    }
    public String getName() {
        return name;
    }
    public void setHeight(int height) {
        this.height = height;
    }
    public void setWidth(int width) {
        this.width = width;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public String getLabel(){return label;}
    public void setTag(String tag){this.tag=tag;}
    public void setLabel(String label){this.label=label;}
    public String getTag(){return tag;}
}
