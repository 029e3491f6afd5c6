/*
 * Plain holder. checkYn keeps the stored check flag as a string, not a boolean.
 */
package com.galvedex.welcometokorea.object.db;

/** A row of TBL_MATERIALS. */
public class MaterialsObject {
    public int _id;
    public String icon;
    public String title;
    public String checkYn;
}
