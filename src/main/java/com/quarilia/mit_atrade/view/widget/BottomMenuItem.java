/*
 * Plain holder for one bottom-menu entry, which BottomMenuLayout.buildMenu reads. Every field
 * stays null or 0 until its setter is called.
 */
package com.quarilia.mit_atrade.view.widget;

/**
 * 功能描述：BottomMenuLayout的子菜单，配合使用.<br/>
 */
public final class BottomMenuItem
{
	/**
	 * The label shown on the button. MenuItemClickListener also compares it with string resources
	 * to choose the target page.
	 */
	private String text;
	/**
	 * BottomMenuLayout uses imageRes for the icon ImageView and backgroundRes for the button
	 * background.
	 */
	private int imageRes;
	private int backgroundRes;
	private boolean checked = false;
	
	public void setText(String text)
	{
    	this.text = text;
    }

	public String getText()
	{
    	return text;
    }

	public void setImageRes(int imageRes)
	{
    	this.imageRes = imageRes;
    }

	public int getImageRes()
	{
    	return imageRes;
    }

	public void setBackgroundRes(int backgroundRes)
	{
    	this.backgroundRes = backgroundRes;
    }

	public int getBackgroundRes()
	{
    	return backgroundRes;
    }	
	
}
