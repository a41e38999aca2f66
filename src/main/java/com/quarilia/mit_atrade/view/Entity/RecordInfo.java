/*
 * Holds one record's sequence, timestamp, code, name, category, remark, flag and extra text. It is
 * filled either field by field or all at once through the full constructor.
 */
package com.quarilia.mit_atrade.view.Entity;

public final class RecordInfo {

    /**
     * sequence and timestamp are boxed, so they stay null until set, while flag is a primitive
     * that defaults to 0.
     */
    private Integer sequence;
    private String code;
    private int flag;
    private String name;
    private String category;
    private String remark;
    private Long timestamp;
    private String extra;

    public RecordInfo() {

    }

    /**
     * The parameter order differs from the field order: sequence, timestamp, code, name, category,
     * remark, flag, extra. Positional arguments must follow this list.
     */
    public RecordInfo(Integer sequence, Long timestamp, String code, String name,
                      String category, String remark, int flag, String extra) {

        this.sequence = sequence;
        this.timestamp = timestamp;
        this.code = code;
        this.name = name;
        this.category = category;
        this.remark = remark;
        this.flag = flag;
        this.extra = extra;
    }

    /**
     * sequence has no setter; only the full constructor gives it a value, and the no-argument
     * constructor leaves it null.
     */
    public final Integer getSequence() {

        return sequence;
    }

    public final void setFlag(int flag) {

        this.flag = flag;
    }

    public final void setTimestamp(Long timestamp) {

        this.timestamp = timestamp;
    }

    public final void setCode(String code) {

        this.code = code;
    }

    public final Long getTimestamp() {

        return timestamp;
    }

    public final void setName(String name) {

        this.name = name;
    }


    public final String getCode() {

        return code;
    }

    public final void setCategory(String category) {

        this.category = category;
    }

    public final String getName() {

        return name;
    }


    public final void setExtra(String extra) {

        this.extra = extra;
    }

    public final String getCategory() {

        return category;
    }

    public final void setRemark(String remark) {

        this.remark = remark;
    }

    public final String getExtra() {

        return extra;
    }

    public final String getRemark() {

        return remark;
    }

    public final int getFlag() {

        return flag;
    }

}
