package com.soltabex.utils;

public class HtmlUtil {

    /**
     * Wraps an HTML fragment in a page that fits the screen width: images are scaled down to it
     * and text wraps.
     */
    public static String getHtmlData(String bodyHTML) {
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width: 100%; width:auto; height:auto;} body{word-wrap:break-word;}</style>"
                + "</head>";
        // A null body gives an empty page. user-scalable=no turns off pinch zoom.
        return "<html>" + head + "<body>" + (bodyHTML == null ? "" : bodyHTML) + "</body></html>";
    }
}
