/*
 * Holds one constellation choice for the register list: its id, name, date text, two image
 * resources and a selected flag. ConstellationAdapter reads isClick to choose between the click
 * and unclick image and styling, so callers change the selection with setClick and then rebind.
 */
package com.norvira.tika.ui.register.entity;

/**
 * @Desc : 星座实体
 */

public class ConstellationEntity {
	/**
	 * Image shown when the row is selected; unClickConstellationResId is the one shown otherwise.
	 */
	private int clickConstellationResId;
	private int unClickConstellationResId;
	
	private String constellationName;
	private String constellationDate;
	/**
	 * The constructor does not set this flag, so every entry starts unselected (false).
	 */
	private boolean click;
	private int id;
	
	public ConstellationEntity(int id, int clickConstellationResId, int unClickConstellationResId, String constellationName, String constellationDate) {
		this.id = id;
		this.clickConstellationResId = clickConstellationResId;
		this.unClickConstellationResId = unClickConstellationResId;
		this.constellationName = constellationName;
		this.constellationDate = constellationDate;
	}
	
	public String getConstellationDate() {
		return constellationDate;
	}
	
	public int getUnClickConstellationResId() {
		return unClickConstellationResId;
	}
	
	public void setUnClickConstellationResId(int unClickConstellationResId) {
		this.unClickConstellationResId = unClickConstellationResId;
	}
	
	public void setConstellationDate(String constellationDate) {
		this.constellationDate = constellationDate;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public boolean isClick() {
		return click;
	}
	
	public void setClick(boolean click) {
		this.click = click;
	}
	
	public int getClickConstellationResId() {
		return clickConstellationResId;
	}
	
	public void setClickConstellationResId(int clickConstellationResId) {
		this.clickConstellationResId = clickConstellationResId;
	}
	
	public String getConstellationName() {
		return constellationName;
	}
	
	public void setConstellationName(String constellationName) {
		this.constellationName = constellationName;
	}
	
	@Override
	public String toString() {
		// Leaves out id, so two entries that differ only in id print the same.
		return "ConstellationEntity{" +
				"clickConstellationResId=" + clickConstellationResId +
				", unClickConstellationResId=" + unClickConstellationResId +
				", constellationName='" + constellationName + '\'' +
				", constellationDate='" + constellationDate + '\'' +
				", click=" + click +
				'}';
	}
}
