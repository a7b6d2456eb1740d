// Stand-in for B4A's Regex keyword (not served anywhere): hands on to java.util.regex.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Regex {
    public static MatcherWrapper Matcher(String pattern, String text) {
        return Matcher2(pattern, 0, text);
    }

    public static MatcherWrapper Matcher2(String pattern, int options, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.setObject(java.util.regex.Pattern.compile(pattern, options).matcher(text));
        return m;
    }

    public static class MatcherWrapper extends AbsObjectWrapper<java.util.regex.Matcher> {
        public boolean Find() {
            return getObject().find();
        }

        public int GetStart(int group) {
            return getObject().start(group);
        }

        public int GetEnd(int group) {
            return getObject().end(group);
        }

        public String Group(int group) {
            return getObject().group(group);
        }
    }
}
