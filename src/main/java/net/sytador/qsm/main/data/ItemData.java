/*
 * Plain holder for one row: its title, date and count texts, its link URL and the view type the
 * adapter picks the row layout by. Each field stays null or 0 until its setter runs, and nothing
 * here checks or converts a value.
 */
package net.sytador.qsm.main.data;

/**
 * A row under a main-screen section. itemViewType is the MainRecyclerAdapter view type of the row.
 */
public class ItemData {
    private String title;
    private String date;
    private String count;
    private String url;
    private int itemViewType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
