/*
 * Sets the scale rate, then centers img_logoapp and coffe_view1 horizontally within the given
 * width, leaving their sizes and vertical positions unchanged.
 */
package jalsator.pixiv.gif.image.batch.downloader.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_layout_initloader {

    public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
// scaleAll is not called here, so the views keep their sizes; e.g. width 1080 and view width 301
// give left 540 - 150 = 390.
LayoutBuilder.setScaleRate(0.3);
// Center both views horizontally (half widths use integer division)
(views.get("img_logoapp")).vw.setLeft((int) ((((double) (width)/2.0)-((views.get("img_logoapp")).vw.getWidth()/2))));
(views.get("coffe_view1")).vw.setLeft((int) ((((double) (width)*0.5)-((views.get("coffe_view1")).vw.getWidth()/2))));
}
}
