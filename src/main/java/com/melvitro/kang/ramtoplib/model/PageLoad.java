/*
 * One page of records of type T, with the page count and the current page number.
 */
package com.melvitro.kang.ramtoplib.model;

import java.util.List;

public class PageLoad<T> {
    public int pages;
    public int current;
    public List<T> records;//数据
}
