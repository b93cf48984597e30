/*
 * Holds a list of RecommendItemOutput entries, which are read and replaced only through its getter
 * and setter.
 */
package com.syvero.interactive.bean;

import java.util.List;

public class EventAppDate{
	private List<RecommendItemOutput> list;

	public List<RecommendItemOutput> getList() {
		return list;
	}

	public void setList(List<RecommendItemOutput> list) {
		this.list = list;
	}
}
