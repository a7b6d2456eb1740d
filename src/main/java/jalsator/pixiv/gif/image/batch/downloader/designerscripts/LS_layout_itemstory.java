/*
 * Scales all views, then sizes pnl_itemstory to the full width and fits a square story_image
 * inside it, inset 35 scaled units on each side and 5 from the top.
 */
package jalsator.pixiv.gif.image.batch.downloader.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_layout_itemstory {

    public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// The order matters because each value feeds the next: panel width, then image width, then image
// height, then panel height. For example, width 1080 and scale 2 give a 940x940 image at left 70
// and a panel 960 high.
LayoutBuilder.scaleAll(views);
(views.get("pnl_itemstory")).vw.setWidth((int) (width*1.0));
(views.get("story_image")).vw.setWidth((int) ((views.get("pnl_itemstory")).vw.getWidth()-(35d*scale*2)));
(views.get("story_image")).vw.setLeft((int) (35d*scale));
(views.get("story_image")).vw.setHeight((views.get("story_image")).vw.getWidth());
(views.get("story_image")).vw.setTop((int) (5d*scale));
(views.get("pnl_itemstory")).vw.setHeight((int) ((views.get("story_image")).vw.getHeight()+(10d*scale)));
}
}
