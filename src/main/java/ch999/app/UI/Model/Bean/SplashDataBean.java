package ch999.app.UI.Model.Bean;

/**
 * The splash ad: an image, an optional video, the link it opens and its countdown in seconds.
 */
public class SplashDataBean {
    private String img;
    private String video;
    private String link;
    private int countDown;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }
}
