/*
 * Plain mutable holder for one calendar cell: a day label, an in-month flag, a date string, and
 * the id, title and colour of an attached memo. The setters do no checks, so passing null replaces
 * the empty default.
 */
package com.galvedex.welcometokorea.object;

/**
 * One cell of the memo calendar. Text fields start as "" because the calendar compares them with
 * equals.
 */
public class DayInfoObject {

    private String day = "";
    private boolean inMonth;
    private String date = "";
    private String memoId = "";
    private String title = "";
    private String color = "";

    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }

    public boolean isInMonth() { return inMonth; }
    public void setInMonth(boolean inMonth) { this.inMonth = inMonth; }

    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }

    public String getMemoId() { return memoId; }
    public void setMemoId(String memoId) { this.memoId = memoId; }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
}
