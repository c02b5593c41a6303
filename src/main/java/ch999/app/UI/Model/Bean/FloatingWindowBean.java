package ch999.app.UI.Model.Bean;

/**
 * The floating entry shown on the home tab: its icon and the link it opens.
 */
public class FloatingWindowBean {
    private String icon;
    private String link;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
