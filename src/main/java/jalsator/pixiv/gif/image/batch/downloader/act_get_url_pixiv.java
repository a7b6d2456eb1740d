package jalsator.pixiv.gif.image.batch.downloader;

/**
 * The screen that reads a link from the web site. The first commit holds it by name only, as a field type.
 */
public class act_get_url_pixiv {
}
