package com.quarilia.mit_atrade.view.Activity.Otc;

/**
 * 自选项目
 * 
 */
final class OptionalItem
{

	/**
	 * 键
	 */
	public String key;

	/**
	 * 标签
	 */
	public String label;

	/**
	 * 编辑自选
	 */
	final OtcActiyEditOptional editor;

	/**
	 * 构造方法
	 * 
	 * @param optional
	 *            编辑自选
	 */
	OptionalItem(OtcActiyEditOptional optional)
	{
		this.editor = optional;
	}

    /**
     * 转字符串
     */
    @Override
    public final String toString()
    {
        // ArrayAdapter writes this into artist_albums_textview, so each row shows the key there
        // and the label in the name view.
        return this.key;
    }

}
