/*
 * Public fields with no logic. The code that reads and writes the table fills them directly.
 */
package com.galvedex.welcometokorea.object.db;

/** A row of TBL_FAVORITE. */
public class FavoriteObject {
    public int _id;
    public String contentId;
    public String title;
    public String addr;
    public String type;
    public String imgUrl;
}
