package com.android.app.babystory;

/**
 * 记录历史(PathRecord).
 */
public final class PathRecord {
	
	/**
	 * 家名称.
	 */
	private String homeName;
	/**
	 * 章名称.
	 */
	private String zhangName;
	/**
	 * 节名称.
	 */
	private String jieName;
	/**
	 * 书名称.
	 */
	private String bookName;

	/**
	 * 获取HomeName.
	 * @return String.
	 */
	public final String getHomeName() {
		// All four fields start null. Each getter returns null until its setter runs.
		return homeName;
	}

	/**
	 * 设置HomeName.
	 * @param v 数据源.
	 */
	public final void setHomeName(final String v) {
		// Setters store any value as given, including null or empty.
		homeName = v;
	}

	/**
	 * 获取ZhangName.
	 * @return String.
	 */
	public final String getZhangName() {
		return zhangName;
	}

	/**
	 * 设置zhangName.
	 * @param v 数据源.
	 */
	public final void setZhangName(final String v) {
		zhangName = v;
	}

	/**
	 * 获取jieName.
	 * @return String.
	 */
	public final String getJieName() {
		return jieName;
	}

	/**
	 * 设置jieName.
	 * @param v 数据源.
	 */
	public final void setJieName(final String v) {
		jieName = v;
	}

	/**
	 * 获取bookName.
	 * @return String.
	 */
	public final String getBookName() {
		return bookName;
	}

	/**
	 * 设置bookName.
	 * @param v  数据源
	 */
	public final void setBookName(final String v) {
		bookName = v;
	}
}
