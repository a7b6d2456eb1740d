package jalsator.pixiv.gif.image.batch.downloader;

/**
 * The background download module. The first commit holds it by name only, as a field type.
 */
public class download_in_background {
}
