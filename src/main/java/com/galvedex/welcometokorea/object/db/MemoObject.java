/*
 * Plain holder filled and read directly. The date and time are kept as strings.
 */
package com.galvedex.welcometokorea.object.db;

/** A row of TBL_MEMO. */
public class MemoObject {
    public int _id;
    public String memoTitle;
    public String memoDesc;
    public String memoColor;
    public String memoDate;
    public String memoTime;
}
