// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.entity.ADSuyiAdSize), not served: the
// width and height in px asked of an ad view; a height of 0 leaves the height to the content.
package cn.zalretro.adsuyi.ad.entity;

public class ADSuyiAdSize {

    private final int width;
    private final int height;

    public ADSuyiAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ADSuyiAdSize(int width) {
        this(width, 0);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
