/*
 * Scales all views, then makes imgemty square and horizontally centered, and puts btn_gotoconvert
 * 50 scaled units below it, also centered.
 */
package jalsator.pixiv.gif.image.batch.downloader.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_layout_tab2 {

    public static void LS_general(BA ba, View parent, LayoutValues lv, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) throws Exception{
LayoutBuilder.setScaleRate(0.3);
// The later steps come after scaleAll so it does not overwrite them. The button's top needs
// imgemty's final top and height. For example, width 720, imgemty width 200, top 100 and scale 2
// give imgemty left 260 and a button top of 400.
LayoutBuilder.scaleAll(views);
(views.get("imgemty")).vw.setHeight((views.get("imgemty")).vw.getWidth());
// Center horizontally (half widths use integer division)
(views.get("imgemty")).vw.setLeft((int) ((((double) (width)*0.5)-((views.get("imgemty")).vw.getWidth()/2))));
(views.get("btn_gotoconvert")).vw.setTop((int) ((views.get("imgemty")).vw.getTop()+(views.get("imgemty")).vw.getHeight()+(50d*scale)));
(views.get("btn_gotoconvert")).vw.setLeft((int) (((double) (width)*0.5)-((views.get("btn_gotoconvert")).vw.getWidth()/2)));
}
}
