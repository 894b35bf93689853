/*
 * Holds one checkbox click: the lesson's bookID, the row position, and whether the box ended up
 * ticked.
 */
package com.melvetor.downloadactivity;

public class selectItem {
	private int id;

	private boolean selected;

	private int position;
	
	public int getId() {
		return id;
	}

	public int getPosition() {
		return position;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
}
